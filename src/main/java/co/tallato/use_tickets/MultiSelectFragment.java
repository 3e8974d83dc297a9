/*
 * Shows the passes that can be activated as a horizontal row of snapping cards, with a Display
 * button that counts the ticked passes. show puts the fragment over the activity's fragment frame,
 * or over the content root when there is no frame, and adds it to the back stack. It records
 * whether the frame was hidden, so onDestroyView can hide it again. onViewCreated sets up the list
 * and asks the presenter for passes, which answers through showLoading, showPasses or showError.
 * Subscriptions to the adapter's streams are kept in subs, which onDestroyView clears together
 * with the adapter.
 */
package co.tallato.use_tickets;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.base.BaseMvpFragment;
import co.tallato.sdk.Pass;
import rx.subscriptions.CompositeSubscription;

/**
 * The passes that can be activated, as a row of cards: a tap on the centred card ticks it, a tap
 * on another card brings it to the centre, and Display shows the ticked passes together. Opened
 * over the use-tickets screen; back closes it.
 */
public class MultiSelectFragment extends BaseMvpFragment<MultiSelect.View, MultiSelect.Presenter>
        implements MultiSelect.View, BackHandler {

    /**
     * Argument keys: show writes them, onViewCreated reads the uuid and photo status, and
     * onDestroyView reads the hide flag.
     */
    private static final String ARG_START_UUID = "start_uuid";
    private static final String ARG_HIDE_CONTAINER = "hide_container";
    private static final String ARG_USER_PHOTO_STATUS = "user_photo_status";

    @Inject
    MultiSelect.Presenter presenter;

    private RecyclerView recyclerView;
    private Button displayButton;
    private ProgressBar progressBar;
    private TextView messageText;
    private MultiSelectPassAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same helper is attached to the list and used by the adapter's snap lookup, so the lookup
     * finds the card this helper centred.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Holds the subscriptions made in showPasses to the adapter's snap and selection streams.
     */
    private final CompositeSubscription subs = new CompositeSubscription();

    /**
     * Opens the choice over the use-tickets screen, starting on the pass with uuid startUuid (or the
     * first); the passes are locked as on the tabs, for the account photo status the tabs know.
     */
    public static void show(FragmentActivity activity, String startUuid, String userPhotoStatus) {
        View container = activity.findViewById(R.id.fragment);
        // hide is true only when the frame exists and is not visible yet. For example, a frame
        // that was GONE is made visible here and hidden again on close, while a frame that was
        // already visible stays visible.
        boolean hide = container != null && container.getVisibility() != View.VISIBLE;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        MultiSelectFragment fragment = new MultiSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_START_UUID, startUuid);
        args.putBoolean(ARG_HIDE_CONTAINER, hide);
        args.putString(ARG_USER_PHOTO_STATUS, userPhotoStatus);
        fragment.setArguments(args);
        // Without the frame the fragment covers the whole content view. The back-stack entry lets
        // a back press or a pop remove it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container != null ? R.id.fragment : android.R.id.content, fragment)
                .addToBackStack("multi_select")
                .commit();
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public MultiSelect.Presenter createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_multi_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.multiSelectRecyclerView);
        displayButton = view.findViewById(R.id.multiSelectDisplayButton);
        progressBar = view.findViewById(R.id.multiSelectProgress);
        messageText = view.findViewById(R.id.multiSelectMessage);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        // The lambda reads adapter at click time. The button stays disabled until showPasses has
        // created the adapter and at least one pass is ticked.
        displayButton.setOnClickListener(v -> presenter.displayPasses(adapter.getSelectedPasses(), confHelper));
        displayButton.setEnabled(false);
        // When there are no arguments both values are null: the presenter then starts on the first
        // pass and marks no photo lock.
        presenter.loadPasses(getArguments() != null ? getArguments().getString(ARG_START_UUID) : null,
                getArguments() != null ? getArguments().getString(ARG_USER_PHOTO_STATUS) : null);
    }

    @Override
    public android.content.Context getActivityContext() {
        return getLifecycleActivity();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    @Override
    public void showPasses(List<Pass> passes, int startPosition) {
        progressBar.setVisibility(View.GONE);
        // An empty list shows the no-tickets message, leaves the adapter null and keeps Display
        // disabled.
        if (passes.isEmpty()) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.use_tickets_you_have_no_tickets);
            return;
        }
        adapter = new MultiSelectPassAdapter(passes);
        adapter.setReferenceWidth(getResources().getDisplayMetrics().widthPixels);
        // The adapter asks which position is centred at the moment; the answer is -1 while no card
        // is snapped.
        adapter.setSnapLookup(() -> {
            View snapped = snapHelper.findSnapView(layoutManager);
            return snapped == null ? -1 : layoutManager.getPosition(snapped);
        });
        // Unavailable passes are disabled by index before the adapter is attached.
        for (int i = 0; i < passes.size(); i++) {
            if (passes.get(i).isUnavailable()) {
                adapter.setDisabled(i);
            }
        }
        // A snap request from the adapter scrolls smoothly to that position, and each selection
        // change recounts the Display button.
        subs.add(adapter.snapRequests().subscribe(position -> recyclerView.smoothScrollToPosition(position)));
        subs.add(adapter.selectionChanges().subscribe(change -> updateDisplayButton()));
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(startPosition);
        // startPosition is always in range here, because the list is not empty and the presenter
        // falls back to 0. The start pass is ticked only if it is available; for example, when
        // start pass 2 is unavailable nothing is ticked and Display stays disabled.
        if (!passes.get(startPosition).isUnavailable()) {
            adapter.setSelectionAndNotify(startPosition, true);
        }
        updateDisplayButton();
    }

    private void updateDisplayButton() {
        // Three ticked passes enable the button and append " (3)" to its label; zero disables it.
        int count = adapter.getSelectedIndices().size();
        displayButton.setEnabled(count > 0);
        displayButton.setText(getString(R.string.use_tickets_display) + " (" + count + ")");
    }

    @Override
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press itself.
        return false;
    }

    @Override
    protected void onOnline() {
    }

    @Override
    protected void onOffline() {
    }

    @Override
    protected void setDataThemeColors() {
    }

    @Override
    protected void setBackgroundThemeColors() {
        if (getView() != null) {
            getView().setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        }
    }

    @Override
    protected void setAccentThemeColors() {
        displayButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
    }

    @Override
    public void onDestroyView() {
        // The streams are unsubscribed first, then the adapter is cleaned up. The adapter is null
        // when no passes were ever shown.
        subs.clear();
        if (adapter != null) {
            adapter.cleanUp();
        }
        super.onDestroyView();
        // The frame is hidden again only when show was the one that made it visible.
        if (getArguments() != null && getArguments().getBoolean(ARG_HIDE_CONTAINER) && getLifecycleActivity() != null) {
            View container = getLifecycleActivity().findViewById(R.id.fragment);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }
}
