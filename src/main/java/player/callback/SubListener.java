package player.callback;

/** Told when the embedded course player moves to a title of another unit. */
public interface SubListener {
    void onUnitSelected(String unitId, String titleId);
}
