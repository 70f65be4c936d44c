package cn.evvitra.ad.inland.ad.utils.sensor;

/** The acceleration that triggered a shake (m/s² on each axis). */
public class EvvitraSensorPara {

    private final float x;
    private final float y;
    private final float z;

    public EvvitraSensorPara(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
