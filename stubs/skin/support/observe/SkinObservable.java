// Stand-in for skin-support (skin.support:skin-support, not served by any registry): tells observers the skin changed.
package skin.support.observe;

import java.util.ArrayList;

public class SkinObservable {
    private final ArrayList<SkinObserver> observers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver o) {
        if (o == null) throw new NullPointerException();
        if (!observers.contains(o)) observers.add(o);
    }

    public synchronized void deleteObserver(SkinObserver o) {
        observers.remove(o);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public void notifyUpdateSkin() {
        notifyUpdateSkin(null);
    }

    public void notifyUpdateSkin(Object arg) {
        SkinObserver[] copy;
        synchronized (this) {
            copy = observers.toArray(new SkinObserver[0]);
        }
        for (int i = copy.length - 1; i >= 0; i--) {
            copy[i].updateSkin(this, arg);
        }
    }

    public synchronized int countObservers() {
        return observers.size();
    }
}
