package ai.movi.ui.drawing;

import ai.movi.internal.utils.ViewUtils;
import ai.movi.ui.MoviUICore;
import ai.movi.ui.TextElement;
import ai.movi.ui.componentBase.UIView;

import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.NoWhenBranchMatchedException;

@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\t\n\u0002\u0010\b\n\u0002\b\u0006\b`\u0018\0 '2\u00020\u0001:\u0001'J\u0010\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0010H\u0002J\u0010\u0010\u001a\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0010H\u0002J\u0018\u0010\u001b\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\fH\u0002J\u0010\u0010\u001d\u001a\u00020\u00182\u0006\u0010\u001e\u001a\u00020\fH\u0016J\b\u0010\u001f\u001a\u00020\u0018H\u0016J\u0018\u0010 \u001a\u00020\u00182\u0006\u0010!\u001a\u00020\"2\u0006\u0010\u0019\u001a\u00020\u0010H\u0017J\b\u0010#\u001a\u00020\u0018H&J\u0010\u0010$\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0010H\u0002J\u0010\u0010%\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0010H\u0002J\u0010\u0010&\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0010H\u0002R\u0012\u0010\u0002\u001a\u00020\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005R\u0012\u0010\u0006\u001a\u00020\u0007X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR\u0018\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000eR\u0012\u0010\u000f\u001a\u00020\u0010X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0012R\u0012\u0010\u0013\u001a\u00020\u0014X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0016\u00a8\u0006(", d2 = {"Lai/movi/ui/drawing/UIDrawer;", "Lai/movi/ui/componentBase/UIViewListener;", "baseView", "Lai/movi/ui/drawing/Container;", "getBaseView", "()Lai/movi/ui/drawing/Container;", "cVerbose", "", "getCVerbose", "()Z", "children", "Landroidx/collection/LongSparseArray;", "Lai/movi/ui/componentBase/UIView;", "getChildren", "()Landroidx/collection/LongSparseArray;", "coreNativeUIObjRef", "", "getCoreNativeUIObjRef", "()J", "viewContext", "Landroid/content/Context;", "getViewContext", "()Landroid/content/Context;", "bringToFront", "", "headerHandle", "calcWordSize", "createObject", "parent", "deleteUIView", "view", "finalize", "onMoviUICallback", "operation", "", "release", "removeObject", "requestFocus", "updateObject", "Companion", "MoviPlayerSDK_release"}, k = 1)
public abstract interface UIDrawer extends ai.movi.ui.componentBase.UIViewListener {
    public static final ai.movi.ui.drawing.UIDrawer.ViewFactory factory = ai.movi.ui.drawing.UIDrawer.ViewFactory.INSTANCE;
    
    @androidx.annotation.Keep()
    public abstract void onMoviUICallback(int operation, long headerHandle);
    
    public abstract void release();
    
    @org.jetbrains.annotations.NotNull()
    public abstract android.content.Context getViewContext();
    
    @org.jetbrains.annotations.NotNull()
    public abstract androidx.collection.LongSparseArray<ai.movi.ui.componentBase.UIView> getChildren();
    
    @org.jetbrains.annotations.NotNull()
    public abstract ai.movi.ui.drawing.Container getBaseView();
    
    public static final class ViewFactory {
        static final ai.movi.ui.drawing.UIDrawer.ViewFactory INSTANCE = new ai.movi.ui.drawing.UIDrawer.ViewFactory();
        
        private final ai.movi.ui.componentBase.UIView createView(android.content.Context viewContext, long headerHandle) {
            HeaderType type = Header.Companion.getType(headerHandle);
            UIView view;
            switch (type) {
                case Shape:
                case Line:
                    view = new Polygon(viewContext, headerHandle);
                    break;
                case Arc:
                    view = new Arc(viewContext, headerHandle);
                    break;
                case Curve:
                    view = new Curve(viewContext, headerHandle);
                    break;
                case Container:
                    view = new Container(viewContext, headerHandle);
                    break;
                case Sentence:
                    view = new Sentence(viewContext, headerHandle);
                    break;
                case Word:
                    view = new Word(viewContext, headerHandle);
                    break;
                case Rectangle:
                    view = new Rectangle(viewContext, headerHandle);
                    break;
                case TextInput:
                    view = new TextElement(viewContext, headerHandle);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return view;
        }
        
        private ViewFactory() {
            super();
        }
    }
    
    @kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 3)
    public static final class DefaultImpls {
        
        @androidx.annotation.Keep()
        public static void onMoviUICallback(ai.movi.ui.drawing.UIDrawer $this, int operation, long headerHandle) {
            switch (operation) {
                case 0:
                    createObject($this, headerHandle, $this.getBaseView());
                    break;
                case 1:
                    updateObject($this, headerHandle);
                    break;
                case 2:
                    removeObject($this, headerHandle);
                    break;
                case 3:
                    calcWordSize($this, headerHandle);
                    break;
                case 4:
                    bringToFront($this, headerHandle);
                    break;
                case 5:
                    requestFocus($this, headerHandle);
                    break;
                default:
                    break;
            }
        }
        
        public static void finalize(ai.movi.ui.drawing.UIDrawer $this) {
            $this.release();
        }
        
        /**
         * Creates a view for given handle, adds it to [parent] and creates the
         * views of its children below it.
         *
         * @param headerHandle The handle of header coming from the core engine
         * @param parent       parent of the new view
         */
        private static void createObject(ai.movi.ui.drawing.UIDrawer $this, long headerHandle, ai.movi.ui.componentBase.UIView parent) {
            UIView view = UIDrawer.factory.createView($this.getViewContext(), headerHandle);
            view.setViewListener$MoviPlayerSDK_release($this);
            view.update$MoviPlayerSDK_release();
            $this.getChildren().put(headerHandle, view);
            parent.addChild$MoviPlayerSDK_release(view);
            int numOfChildren = Header.Companion.getNumOfChildren(headerHandle);
            for (int i = 0; i < numOfChildren; i++) {
                createObject($this, Header.Companion.getChild(headerHandle, i), view);
            }
        }
        
        /**
         * Updates the view of given handle and those of all its descendants.
         *
         * @param headerHandle The handle of header coming from the core engine
         */
        private static void updateObject(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            UIView view = $this.getChildren().get(headerHandle);
            if (view != null) {
                view.update$MoviPlayerSDK_release();
            }
            int numOfChildren = Header.Companion.getNumOfChildren(headerHandle);
            for (int i = 0; i < numOfChildren; i++) {
                updateObject($this, Header.Companion.getChild(headerHandle, i));
            }
        }
        
        private static void removeFromChildren(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            $this.getChildren().remove(headerHandle);
            int numOfChildren = Header.Companion.getNumOfChildren(headerHandle);
            for (int i = 0; i < numOfChildren; i++) {
                removeFromChildren($this, Header.Companion.getChild(headerHandle, i));
            }
        }
        
        private static void removeObject(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            UIView view = $this.getChildren().get(headerHandle);
            ViewParent parent = view != null ? view.getParent() : null;
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(view);
            }
            $this.getChildren().remove(headerHandle);
            int numOfChildren = Header.Companion.getNumOfChildren(headerHandle);
            for (int i = 0; i < numOfChildren; i++) {
                removeFromChildren($this, Header.Companion.getChild(headerHandle, i));
            }
        }
        
        private static void bringToFront(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            UIView view = $this.getChildren().get(headerHandle);
            if (view != null) {
                view.bringToFront();
            }
        }
        
        /**
         * Requests focus for the view of given handle and logs when it could not
         * get it.
         *
         * @param headerHandle The handle of header coming from the core engine
         */
        private static void requestFocus(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            UIView view = $this.getChildren().get(headerHandle);
            if (!(Boolean) ViewUtils.orDefault(view != null
                    ? Boolean.valueOf(view.focusRequested$MoviPlayerSDK_release()) : null, Boolean.valueOf(false))) {
                System.out.println("Focus requested, but failed to get focus.");
            }
        }
        
        /**
         * Calculates the size of every word below given handle, creating a word
         * view for words that have none yet.
         *
         * @param headerHandle The handle of header coming from the core engine
         */
        private static void calcWordSize(ai.movi.ui.drawing.UIDrawer $this, long headerHandle) {
            if (Header.Companion.getType(headerHandle) == HeaderType.Word) {
                UIView child = $this.getChildren().get(headerHandle);
                Word word = child instanceof Word ? (Word) child : null;
                if (word == null) {
                    word = new Word($this.getViewContext(), headerHandle);
                }
                word.calcSize();
            }
            int numOfChildren = Header.Companion.getNumOfChildren(headerHandle);
            for (int i = 0; i < numOfChildren; i++) {
                calcWordSize($this, Header.Companion.getChild(headerHandle, i));
            }
        }
        
        /**
         * Removes the view from the view hierarchy and releases its header in the
         * core.
         */
        public static void deleteUIView(ai.movi.ui.drawing.UIDrawer $this, @org.jetbrains.annotations.NotNull()
        ai.movi.ui.componentBase.UIView view) {
            long headerHandle = view.getHeaderHandle$MoviPlayerSDK_release();
            removeObject($this, headerHandle);
            MoviUICore.Companion.releaseObject(headerHandle);
        }
    }
}
