/*
 * Press handler that starts playback on the preview view's player, adapted to Function0 so it
 * returns Unit.
 */
package ai.movi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlayButtonPressAction extends Lambda implements Function0 {
    final MoviPreviewView previewView;

    @Override
    public Object invoke() {
        onPress();
        return Unit.INSTANCE;
    }

    public final void onPress() {
        previewView.getPlayer().play();
    }

    PlayButtonPressAction(MoviPreviewView view) {
        super(0);
        previewView = view;
    }
}
