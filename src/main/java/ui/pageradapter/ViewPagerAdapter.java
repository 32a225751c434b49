/*
 * Base class for page adapters. Subclasses supply the page count, page creation and destruction,
 * and the check that matches a view to its page object. The remaining hooks have no-op or fixed
 * defaults that subclasses may override.
 */
package ui.pageradapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
    public ViewPagerAdapter() {
        new DataSetObservable();
    }

    public abstract void destroyItem(ViewGroup container, int position, Object object );
    public abstract int getCount();
    public abstract Object instantiateItem(ViewGroup container, int position);
    public abstract boolean isViewFromObject(View view, Object object);
    /**
     * The ViewGroup overloads forward to the deprecated View overloads, so a subclass that
     * overrides only the older View form is still called.
     */
    public void startUpdate(ViewGroup container) { this.startUpdate((View) container); }
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) { this.setPrimaryItem((View)container, position, object); }
    public void finishUpdate(final ViewGroup container) {this.finishUpdate((View) container); }
    @Deprecated
    public void startUpdate(final View container) {}
    @Deprecated
    public void setPrimaryItem(final View container, final int position, final Object object) {}
    @Deprecated
    public void finishUpdate(final View container) {}
    /**
     * By default no state is saved, and restoreState ignores whatever it is given.
     */
    public Parcelable saveState() { return null; }
    public void restoreState(Parcelable p, ClassLoader c) { }
    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) { return -1; }
    void registerDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }
    /**
     * Returns 1 for every position unless a subclass overrides it.
     */
    public float getPageWidth(int position) { return 1; }
}
