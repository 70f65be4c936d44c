package app.player;

/**
 * The detail screen, told by its player which program to switch to. The screen implements the
 * on* methods; the player controls call them under their own names (selectTitle, loadTitlePage,
 * playContent), which lead to the same methods.
 */
public interface ProgramSelectListener {
    /** Go to the previous or next program of the active list, after programId. */
    void onSwitchProgram(String programId, boolean isNext);

    /** The playing program changed to programId, found on page at position; changed: quality switch. */
    void onProgramChanged(String programId, int page, int position, boolean changed);

    /** Play the recommended content contentId (of title titleId). */
    void onRecommendClick(String titleId, String contentId);

    default void selectTitle(String programId, boolean isNext) {
        onSwitchProgram(programId, isNext);
    }

    default void loadTitlePage(String programId, int page, int position, boolean changed) {
        onProgramChanged(programId, page, position, changed);
    }

    default void playContent(String titleId, String contentId) {
        onRecommendClick(titleId, contentId);
    }
}
