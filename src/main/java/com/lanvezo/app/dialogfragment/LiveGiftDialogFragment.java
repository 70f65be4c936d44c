/*
 * Shows the account balance and a horizontally scrolling gift list, turning the adapter's send
 * flag off while the list reloads. onAttach restores giftGroupId and coinRate from the arguments
 * when needed, and onActivityCreated runs initViews, which binds the views, requests the balance
 * and builds the GiftAdapter on the shared gifts list, then loadGifts. loadGifts fetches the
 * group, keeps the previously selected index, marks point-priced gifts and makes every gift
 * clickable before handing the list over. A send click leaves only the sent gift clickable; the
 * end of its animation re-enables all gifts and reloads.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftAdapter;
import com.lanvezo.app.model.AccountBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog that shows the account balance and a horizontal gift list for giftGroupId. Outside taps
 * and dismissal call onTucaoStart, and ll_pay calls onTucaoCancel (the callers open the purchase
 * sheet from it).
 */
public class LiveGiftDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public View rootView;
    public LinearLayout lin_top;
    /**
     * Not stored in the arguments, so a fragment rebuilt through the no-arg constructor has a null
     * listener; the click and dismiss handlers check for that.
     */
    public GiftAdapter.GiftTucaoCallback listener;
    public RecyclerView recycler;
    /**
     * Shared with giftAdapter; loadGifts replaces its contents in place rather than swapping in a
     * new list.
     */
    public ArrayList<GiftBean> gifts = new ArrayList<>();
    public GiftAdapter giftAdapter;
    public String giftGroupId;
    public float balance;
    public TextView tv_coin;
    public LinearLayout ll_pay;
    public float coinRate;
    public View v_bottom;

    public LiveGiftDialogFragment() {
    }

    public LiveGiftDialogFragment(String giftGroupId, GiftAdapter.GiftTucaoCallback listener, float coinRate) {
        this.listener = listener;
        this.giftGroupId = giftGroupId;
        this.coinRate = coinRate;
        // Kept in the arguments too, so a panel the system recreates reads them back in onAttach.
        Bundle args = new Bundle();
        args.putString("giftGroupId", giftGroupId);
        args.putFloat("coinRate", coinRate);
        setArguments(args);
    }

    /**
     * Writes the amount with a fixed suffix into tv_account. The amount is parsed into balance
     * before the text is set, so a value Float.valueOf rejects, such as a non-numeric string,
     * throws into the catch and leaves both text and balance unchanged. A failed request changes
     * nothing.
     */
    private void loadBalance(TextView tv_account) {
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/p/account", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Entity<AccountBean> accountBeanEntity = AccountBean.parse(response);
                    if (accountBeanEntity != null && accountBeanEntity.dt != null) {
                        balance = Float.valueOf(accountBeanEntity.dt.getAmount());
                        tv_account.setText(accountBeanEntity.dt.getAmount() + "豆");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void loadGifts() {
        // Sending stays off until the response is handled: 400 ms after a success, including one
        // whose list was empty or failed to parse, or at once on failure.
        if (giftAdapter != null) {
            giftAdapter.setCanSend(false);
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("giftGroupId", giftGroupId);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/gift/getGiftByGroup", maps, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Entity<ArrayList<GiftBean>> giftListEntity = GiftBean.parse(response);
                    if (giftListEntity != null && !CollectionUtils.isEmpty(giftListEntity.dt)) {
                        // Remember the selected position so it survives the reload.
                        int pos = -1;
                        // Example: if index 2 was selected and the new list has five gifts, index
                        // 2 is selected again; with only two gifts pos is out of range and nothing
                        // is selected. indexOf returns the first equal element, so equal gifts can
                        // yield an earlier index.
                        for (GiftBean gift : gifts) {
                            if (gift.isSelected()) {
                                pos = gifts.indexOf(gift);
                                break;
                            }
                        }
                        // Clearing and refilling the same list object keeps the adapter's
                        // reference to it valid.
                        gifts.clear();
                        gifts.addAll(giftListEntity.dt);
                        for (GiftBean gift : gifts) {
                                // A gift is point-priced when it has no price but has points:
                                // price "" with points "10" gives true, while any non-empty price
                                // gives false.
                                if (TextUtils.isEmpty(gift.getPrice()) && !TextUtils.isEmpty(gift.getPoints())) {
                                    gift.setPoint(true);
                                } else {
                                    gift.setPoint(false);
                                }

                        }
                        if (pos != -1 && pos < gifts.size()) {
                            gifts.get(pos).setSelected(true);
                        }
                        // Makes every gift clickable again, undoing the single-gift restriction
                        // set in onSendClicked.
                        for (GiftBean gift : gifts) {
                            gift.setClick(true);
                        }
                        giftAdapter.updateGifts(gifts);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed after the try, so sending is re-enabled even when the list was empty or
                // parsing threw.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (giftAdapter != null) {
                            giftAdapter.setCanSend(true);
                        }

                    }
                }, 400);
            }

            @Override
            public void onFail(String message) {
                // On failure sending comes back at once and the gifts are left as they were.
                if (giftAdapter != null) {
                    giftAdapter.setCanSend(true);
                }
            }
        });
    }

    /**
     * Called from onActivityCreated before loadGifts, so giftAdapter exists by the time a gift
     * response is handled.
     */
    private void initViews() {

        lin_top = (LinearLayout) rootView.findViewById(R.id.lin_top);
        lin_top.setOnClickListener(this);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_coin = (TextView) rootView.findViewById(R.id.tv_coin);
        ll_pay = (LinearLayout) rootView.findViewById(R.id.ll_pay);
        v_bottom = rootView.findViewById(R.id.v_bottom);
        ll_pay.setOnClickListener(this);
        v_bottom.setOnClickListener(this);


        // rootView becomes the dialog's content, stretched to the full window.
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadBalance(tv_coin);
        giftAdapter = new GiftAdapter(gifts, coinRate, listener);
        giftAdapter.setSelectListener(new GiftAdapter.GiftSelectListener() {
            @Override
            public void onPositionSelected(int position) {
                scrollToItem(position);
            }

            @Override
            public void onSendClicked(GiftBean giftBean, int position) {
                // While a send runs only the sent gift stays clickable; onAnimationEnd restores
                // all gifts and reloads the list.
                for (GiftBean gift : gifts) {
                    gift.setClick(false);
                }
                gifts.get(position).setClick(true);
                giftAdapter.updateGifts(gifts);
            }

            @Override
            public void onAnimationEnd(GiftBean giftBean) {
                // loadGifts also makes every gift clickable after a successful response; doing it
                // here first covers a reload that fails or returns nothing.
                for (GiftBean gift : gifts) {
                    gift.setClick(true);
                }
                loadGifts();
            }


        });
        // The list runs horizontally, which scrollToItem relies on since it scrolls only along x.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(giftAdapter);
    }

    private boolean isPayEnabled() {
        return true;
    }

    // Scrolls the list so the item at the given position ends up centred.
    private void scrollToItem(int position) {
        try {
            // The item view is looked up now and measured in a posted runnable; findViewByPosition
            // gives null for an item that is not laid out, and then nothing scrolls. Example: list
            // width 1000, item width 200 and left edge 600 give 600 - 400 = 200, moving the item's
            // left edge to 400, the centred spot.
            View view = recycler.getLayoutManager().findViewByPosition(position);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        int scrollPx = view.getLeft() - (recycler.getWidth() - view.getWidth()) / 2;
                        recycler.smoothScrollBy(scrollPx, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadGifts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both values are re-read only when giftGroupId is null, so values given to the
        // constructor take precedence.
        if (giftGroupId == null && getArguments() != null) {
            giftGroupId = getArguments().getString("giftGroupId");
            coinRate = getArguments().getFloat("coinRate");
        }
    }

    @Override
    public void onClick(View view) {
        // The panel does not dismiss itself on these taps; what follows is left to the listener.
        switch (view.getId()) {
            case R.id.lin_top:
            case R.id.v_bottom:
                if (listener != null) {
                    listener.onTucaoStart();
                }
                break;
            case R.id.ll_pay:
                if (listener != null) {
                    listener.onTucaoCancel();
                }
                break;

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context saved in onAttach, which runs before onCreateDialog.
        Dialog dialog = new Dialog(context, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once with no parent and reused on later calls; initViews makes it the dialog's
        // content.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tucao_fragment, null);

        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onTucaoStart();
        }
    }

    // Deep copy through serialization; falls back to the source when the copy fails or is empty.
    public <T> List<T> copyList(List<T> source) {
        List<T> dest = new ArrayList<T>();
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(source);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // The result is cast to ArrayList, so a source of another List type, or one holding an
            // element that cannot be serialized, throws, is printed and leaves dest empty.
            dest = (ArrayList<T>) in.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty source also copies to an empty list, so the source itself comes back; callers
        // cannot count on the result being a separate list.
        return CollectionUtils.isEmpty(dest) ? source : dest;
    }
}
