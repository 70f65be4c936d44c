// Stand-in for skin-support (skin.support:skin-support, not served by any registry): a skin-change observer.
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object o);
}
