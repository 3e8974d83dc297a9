/*
 * Holds four independent lists of entries, addressed as sections 0 to 3, and exposes them to the
 * base stack adapter through per-section counts and bind hooks that fetch the item at a position
 * and hand it to an abstract bind method. Data is only appended through the addXList methods, and
 * each append calls the matching section reset notification. clear, moveItem and replaceItem call
 * notifyDataSetChanged instead. Selection callbacks from the base adapter are resolved to items
 * with getItemAt and forwarded to a listener, which starts as a no-op so it can always be called.
 */
package co.tallato.widgets.stackview;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * A base adapter that backs a stack view with up to four sections of data.
 *
 * @param <T> the type of entries in the setup
 * @param <VH> the view holder type used by the sections
 */
public abstract class StackAdapter<T, VH extends ViewHolder> extends ObservableBaseStackAdapter<VH> {


    /**
     * Backing list for section 0; being a LinkedList, appends are cheap but get(position) walks
     * the list from an end, so lookups cost more as position grows.
     */
    protected final List<T> firstData;
    protected final List<T> secondData;
    protected final List<T> thirdData;
    protected final List<T> fourthData;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Default no-op listener; because setSelectionListener ignores null, this field is never null
     * and the selection callbacks below need no null check.
     */
    protected StackSelectionListener<T> stackSelectionListener = new StackSelectionListener<T>() {
        @Override
        public void onStackItemSelected(T item, int section, int position) {
            //Do nothing
        }

        @Override
        public void onStackItemUnSelected(T item, int section, int position) {
            //Do nothing
        }
    };

    /**
     * Keeps the application context for getContext, while the inflater is built from the context
     * passed in here.
     */
    protected StackAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.firstData = new LinkedList<>();
        this.secondData = new LinkedList<>();
        this.thirdData = new LinkedList<>();
        this.fourthData = new LinkedList<>();
    }

    /**
     * Returns the layout inflater associated with this adapter. This can be used by derived
     * classes of the adapter to do the inflating of selection views.
     * @return the adapters layout inflater
     */
    protected LayoutInflater getLayoutInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Appends to the existing entries rather than replacing them, and an empty list still fires
     * the reset notification; the four add methods differ only in their target list and
     * notification.
     */
    public void addFirstList(final List<T> data) {
        firstData.addAll(data);
        notifyFirstListReset();
    }


    public void addSecondList(final List<T> data) {
        secondData.addAll(data);
        notifySecondListReset();
    }

    public void addThirdList(final List<T> data) {
        thirdData.addAll(data);
        notifyThirdListReset();
    }

    public void addFourthList(final List<T> data) {
        fourthData.addAll(data);
        notifyFourthListReset();
    }

    public void setSelectionListener(StackSelectionListener<T> listener) {
        if (listener != null) {
            this.stackSelectionListener = listener;
        }
    }

    @Override
    public void onBindFirstSectionViewHolder(VH holder, int position) {

        // Looks up the entry by position and hands it to the subclass hook; a position outside 0
        // to size-1 makes LinkedList.get throw IndexOutOfBoundsException.
        bindFirstSectionView(getFirstItem(position), position, holder);

    }

    @Override
    protected void onBindSecondSectionViewHolder(VH holder, int position) {

        bindSecondSectionView(getSecondItem(position), position, holder);
    }


    @Override
    protected void onBindThirdSectionViewHolder(VH holder, int position) {

        bindThirdSectionView(getThirdItem(position), position, holder);

    }

    @Override
    protected void onBindFourthSectionViewHolder(VH holder, int position) {

        bindFourthSectionView(getFourthItem(position), position, holder);
    }

    /**
     * Each section count is just the size of its list, so it reflects a change to the list
     * immediately, before any notification is sent.
     */
    @Override
    public int getFirstSectionCount() {
        return firstData.size();
    }

    @Override
    public int getSecondSectionCount() {
        return secondData.size();
    }

    @Override
    public int getThirdSectionCount() {
        return thirdData.size();
    }

    @Override
    public int getFourthSectionCount() {
        return fourthData.size();
    }

    private T getFirstItem(int position) {
        return firstData.get(position);
    }

    private T getSecondItem(int position) {
        return secondData.get(position);
    }

    private T getThirdItem(int position) {
        return thirdData.get(position);
    }

    private T getFourthItem(int position) {
        return fourthData.get(position);
    }

    protected abstract void bindFirstSectionView(T t, int position, VH holder);

    protected abstract void bindSecondSectionView(T t, int position, VH holder);

    protected abstract void bindThirdSectionView(T t, int position, VH holder);

    protected abstract void bindFourthSectionView(T t, int position, VH holder);

    /**
     * Empties all four lists and sends one full change notification instead of the per-section
     * resets used by the add methods.
     */
    public void clear() {
        firstData.clear();
        thirdData.clear();
        secondData.clear();
        fourthData.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return firstData.isEmpty() &
                secondData.isEmpty()
                & thirdData.isEmpty() &&
                fourthData.isEmpty();
    }


    /**
     * Returns the data from the given section at the position
     * @param section
     * @param position
     * @return T, or null if the section or position is invalid
     */
    public T getItemAt(int section, int position) {

        // Section numbers outside 0 to 3 fall out of the switch and return null; a bad position
        // throws inside the try, is logged through Timber and also yields null.
        try {
            switch (section) {
                case 0:
                    return firstData.get(position);
                case 1:
                    return secondData.get(position);
                case 2:
                    return thirdData.get(position);
                case 3:
                    return fourthData.get(position);
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }


        return null;
    }

    public void moveItem(int section, int position, int toSection) {

        List<T> selectedList = new LinkedList<>();
        List<T> tempList = new LinkedList<>();
        switch (section) {
            case 0:
                selectedList = firstData;
                break;
            case 1:
                selectedList = secondData;
                break;
            case 2:
                selectedList = thirdData;
                break;
            case 3:
                selectedList = fourthData;
                break;
        }

        // The item is removed first, then appended at the end of the target through its add
        // method, which fires the target's reset notification before the full one below. Example:
        // moving position 1 from section 0 [a, b, c] to section 2 [x] leaves [a, c] and [x, b];
        // when section equals toSection the item simply moves to the end of the same list.
        T item = selectedList.remove(position);
        tempList.add(item);

        switch (toSection) {
            case 0:
                addFirstList(tempList);
                break;
            case 1:
                addSecondList(tempList);
                break;
            case 2:
                addThirdList(tempList);
                break;
            case 3:
                addFourthList(tempList);
                break;
        }
        notifyDataSetChanged();
    }

    public void replaceItem(T item, int position, int section) {

        List<T> list = new LinkedList<>();
        switch (section) {
            case 0:
                list = firstData;
                break;
            case 1:
                list = secondData;
                break;
            case 2:
                list = thirdData;
                break;
            case 3:
                list = fourthData;
                break;
        }

        // Overwrites in place, so the list size and all other positions stay unchanged; a position
        // outside the list makes set throw IndexOutOfBoundsException.
        list.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes through it skip every notification;
     * any section number other than 1 to 3 yields the first list.
     */
    public List<T> getData(int section) {
        switch (section) {
            case 0:
                return firstData;
            case 1:
                return secondData;
            case 2:
                return thirdData;
            case 3:
                return fourthData;
        }

        return firstData;
    }


    @Override
    public void onStackItemSelected(int section, int position) {

        // The item is null when getItemAt cannot resolve the section or position, and the listener
        // still receives the call with that null.
        T data = getItemAt(section, position);
        stackSelectionListener.onStackItemSelected(data, section, position);

    }

    @Override
    public void onStackItemUnSelected(int section, int position) {

        T item = getItemAt(section, position);
        stackSelectionListener.onStackItemUnSelected(item, section, position);
    }


    /**
     * Callback for selection changes, given the resolved item together with the section (0 to 3)
     * and position it came from.
     */
    public interface StackSelectionListener<T> {
        void onStackItemSelected(T item, int section, int position);
        void onStackItemUnSelected(T item, int section, int position);
    }
}
