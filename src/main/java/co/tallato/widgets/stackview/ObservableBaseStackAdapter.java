package co.tallato.widgets.stackview;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter side of a stack view with four sections of items: it binds the section items to view
 * holders, reports selection, and tells registered observers when a section or all the data
 * changed.
 *
 * @param <VH> the view holder type used by the sections
 */
public abstract class ObservableBaseStackAdapter<VH extends ViewHolder> {

    /** Told of data changes; a stack view registers one to rebuild what it shows. */
    public interface StackDataObserver {
        void onChanged();

        /** @param section 0 to 3 */
        void onSectionReset(int section);
    }

    private final List<StackDataObserver> observers = new ArrayList<>();

    public void registerDataObserver(StackDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDataObserver(StackDataObserver observer) {
        observers.remove(observer);
    }

    public abstract int getFirstSectionCount();

    public abstract int getSecondSectionCount();

    public abstract int getThirdSectionCount();

    public abstract int getFourthSectionCount();

    protected abstract void onBindFirstSectionViewHolder(VH holder, int position);

    protected abstract void onBindSecondSectionViewHolder(VH holder, int position);

    protected abstract void onBindThirdSectionViewHolder(VH holder, int position);

    protected abstract void onBindFourthSectionViewHolder(VH holder, int position);

    public abstract void onStackItemSelected(int section, int position);

    public abstract void onStackItemUnSelected(int section, int position);

    public void notifyFirstListReset() {
        notifySectionReset(0);
    }

    public void notifySecondListReset() {
        notifySectionReset(1);
    }

    public void notifyThirdListReset() {
        notifySectionReset(2);
    }

    public void notifyFourthListReset() {
        notifySectionReset(3);
    }

    public void notifyDataSetChanged() {
        for (StackDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    private void notifySectionReset(int section) {
        for (StackDataObserver observer : new ArrayList<>(observers)) {
            observer.onSectionReset(section);
        }
    }
}
