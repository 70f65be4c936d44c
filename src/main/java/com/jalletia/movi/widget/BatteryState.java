/*
 * Shows the battery charge as a percentage followed by an icon, both kept current from the system
 * battery-changed broadcast. The receiver is registered while the view is attached to a window and
 * unregistered on detach. Each broadcast computes a percent, writes the text, then calls
 * updateBattery, which picks an icon by charging status using one of two percent-to-icon tables.
 */
package com.jalletia.movi.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;

public class BatteryState extends LinearLayout{

    public Context context;
    public ImageView batteryIcon = null;
    public TextView levelText = null;
    public IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**
     * Percent is level*100/scale with integer division, so level 45 of scale 50 gives 90. When an
     * extra is missing or scale is zero, percent stays -1 and the text reads "-1%". Both icon
     * pickers then fall through to the unknown icon.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            int status = intent.getIntExtra("status", -1);
            int percent = -1;
            if (level >= 0 && scale > 0) {
                percent = (level * 100) / scale;
            }
            levelText.setText(percent + "%");
            updateBattery(percent, status);
        }
    };

    /**
     * Index 0 is used only for exactly 0 percent and index 1 for 1 to 9. The rest follow the bands
     * 10-19, 20-39, 40-59, 60-79 and 80-100.
     */
    public int levelIcons[] = {
            R.mipmap.stat_sys_battery_0,
            R.mipmap.stat_sys_battery_10,
            R.mipmap.stat_sys_battery_20,
            R.mipmap.stat_sys_battery_40,
            R.mipmap.stat_sys_battery_60,
            R.mipmap.stat_sys_battery_80,
            R.mipmap.stat_sys_battery_100,
    };

    public int chargeIcons[] = {
            R.mipmap.stat_sys_battery_charge_anim0,
            R.mipmap.stat_sys_battery_charge_anim1,
            R.mipmap.stat_sys_battery_charge_anim2,
            R.mipmap.stat_sys_battery_charge_anim3,
            R.mipmap.stat_sys_battery_charge_anim4,
            R.mipmap.stat_sys_battery_charge_anim5
    };

    /**
     * For example, 35 falls in 20 to 39 and returns chargeIcons[2], and 0 to 9 share index 0.
     * Anything outside 0 to 100 returns the unknown icon.
     */
    private int getChargeIcon(int percent) {
        if(percent >= 0 && percent <10)
            return  chargeIcons[0];
        else if(percent >=10 && percent <20)
            return  chargeIcons[1];
        else if(percent >=20 && percent <40)
            return  chargeIcons[2];
        else if(percent >=40 && percent <60)
            return  chargeIcons[3];
        else if(percent >=60 && percent <80)
            return  chargeIcons[4];
        else if(percent >=80 && percent <=100)
            return  chargeIcons[5];
        else
            return R.mipmap.stat_sys_battery_unknown;
    }

    /**
     * Same banding as getChargeIcon but with a separate icon for exactly 0, so 5 returns
     * levelIcons[1] and 90 returns levelIcons[6].
     */
    private int getLevelIcon(int percent) {
        if(percent ==0)
            return  levelIcons[0];
        else if(percent >0 && percent <10)
            return  levelIcons[1];
        else if(percent >=10 && percent <20)
            return  levelIcons[2];
        else if(percent >=20 && percent <40)
            return  levelIcons[3];
        else if(percent >=40 && percent <60)
            return  levelIcons[4];
        else if(percent >=60 && percent <80)
            return  levelIcons[5];
        else if(percent >=80 && percent <=100)
            return  levelIcons[6];
        else
            return R.mipmap.stat_sys_battery_unknown;
    }

    public BatteryState(Context context) {
        this(context, null);
    }

    public BatteryState(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The child fields start null, so both views are always created here. Adding the text before
     * the icon puts the percentage on the left of the horizontal layout.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        if(batteryIcon == null) {
            batteryIcon = new ImageView(context);
        }

        if (levelText == null) {
            levelText = new TextView(context);
        }
        levelText.setTextColor(0xffffffff);
        levelText.setPadding(0, 5, 15, 5);
        levelText.setGravity(Gravity.CENTER);
        addView(levelText);
        addView(batteryIcon);
    }

    /**
     * Full always shows the full icon whatever the percent. Any status value not listed leaves the
     * previous icon in place.
     */
    public void updateBattery(int percent, int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                batteryIcon.setBackgroundResource(R.mipmap.stat_sys_battery_unknown);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batteryIcon.setBackgroundResource(getLevelIcon(percent));
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batteryIcon.setBackgroundResource(getChargeIcon(percent));
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryIcon.setBackgroundResource(R.mipmap.stat_sys_battery_100);
                break;
        }
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the last battery state at
        // once and the view fills in on attach.
        context.registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(batteryReceiver);
    }
}
