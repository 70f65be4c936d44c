package ai.movi.ui;

import ai.movi.ui.componentBase.UIComponent;
import ai.movi.ui.componentBase.UIHaptic;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0010\u0007\n\u0002\u0010\0\n\u0002\u0010\t\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0010\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\b\u0010\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0017\b\u0010\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010(\u001a\u00020)H\u0016J\b\u0010*\u001a\u00020)H\u0016R$\u0010\u000b\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\n8@@@X\u0080\u000e\u00a2\u0006\f\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR6\u0010\u0010\u001a$\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u0013\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u00140\u0011j\u0002`\u0015X\u0090\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0018\u001a\u00020\u0014X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR$\u0010\u001e\u001a\u00020\u001d2\u0006\u0010\t\u001a\u00020\u001d@@X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R$\u0010#\u001a\u00020\u00122\u0006\u0010\t\u001a\u00020\u0012@@X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010%\"\u0004\b&\u0010'\u00a8\u0006+", d2 = {"Lai/movi/ui/ProgressBar;", "Lai/movi/ui/componentBase/UIComponent;", "Lai/movi/ui/componentBase/UIHaptic;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attributeSet", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "value", "", "color", "getColor$MoviPlayerSDK_release", "()I", "setColor$MoviPlayerSDK_release", "(I)V", "coreCreateFunc", "Lkotlin/Function4;", "", "", "", "Lai/movi/ui/drawing/CreateUIObjectFn;", "getCoreCreateFunc$MoviPlayerSDK_release", "()Lkotlin/jvm/functions/Function4;", "coreNativeHapticObjRef", "getCoreNativeHapticObjRef", "()J", "setCoreNativeHapticObjRef", "(J)V", "", "enableHaptics", "getEnableHaptics$MoviPlayerSDK_release", "()Z", "setEnableHaptics$MoviPlayerSDK_release", "(Z)V", "progress", "getProgress$MoviPlayerSDK_release", "()F", "setProgress$MoviPlayerSDK_release", "(F)V", "finalize", "", "release", "MoviPlayerSDK_release"}, k = 1)
public final class ProgressBar extends UIComponent implements UIHaptic {
    private boolean enableHaptics;
    private float progress;
    private long coreNativeHapticObjRef;
    private HashMap viewCache;

    @NotNull
    private final Function4<Float, Float, Object, Float, Long> coreCreateFunc = new ProgressBarCreateFunc(MoviUICore.instance);

    public final int getColor$MoviPlayerSDK_release() {
        return MoviUICore.instance.progressBarGetProgressColor(getCoreNativeUIObjRef());
    }

    public final void setColor$MoviPlayerSDK_release(int value) {
        MoviUICore.instance.progressBarSetProgressColor(getCoreNativeUIObjRef(), value);
    }

    @Override
    @NotNull
    public Function4<Float, Float, Object, Float, Long> getCoreCreateFunc$MoviPlayerSDK_release() {
        return this.coreCreateFunc;
    }

    public final boolean getEnableHaptics$MoviPlayerSDK_release() {
        return this.enableHaptics;
    }

    public final void setEnableHaptics$MoviPlayerSDK_release(boolean value) {
        if (value != this.enableHaptics) {
            if (value) {
                setCoreNativeHapticObjRef(MoviUICore.instance.createProgressHaptics(this));
            } else if (getCoreNativeHapticObjRef() != 0) {
                MoviUICore.instance.hapticDeleteObject(getCoreNativeHapticObjRef());
                setCoreNativeHapticObjRef(0);
            }
        }
        this.enableHaptics = value;
    }

    public final float getProgress$MoviPlayerSDK_release() {
        return this.progress;
    }

    public final void setProgress$MoviPlayerSDK_release(float value) {
        this.progress = value;
        MoviUICore.instance.progressBarSetProgress(getCoreNativeUIObjRef(), value);
        if (value == 1.0f && this.enableHaptics) {
            MoviUICore.instance.progressHapticsProgressComplete(getCoreNativeHapticObjRef());
        }
    }

    @Override
    public void release() {
        super.release();
        if (getCoreNativeHapticObjRef() != 0) {
            MoviUICore.instance.hapticDeleteObject(getCoreNativeHapticObjRef());
            setCoreNativeHapticObjRef(0);
        }
    }

    @Override
    public void finalize() {
        release();
    }

    @Override
    public long getCoreNativeHapticObjRef() {
        return this.coreNativeHapticObjRef;
    }

    public void setCoreNativeHapticObjRef(long ref) {
        this.coreNativeHapticObjRef = ref;
    }

    public ProgressBar(@NotNull Context context) {
        super(context);
    }

    @Override
    @Keep
    public void onMoviHapticCallback(int id) {
        UIHaptic.DefaultImpls.onMoviHapticCallback(this, id);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
