// Stand-in for skin-support (skin.support:skin-support, not served by any registry): a view that re-reads its skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
