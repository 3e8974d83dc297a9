package co.tallato.sdk.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment that is its presenter's view. The presenter is made by {@link #createPresenter()} when
 * the view is created (unless one was set before) and attached to {@link #getMvpView()}; it is
 * detached when the view is destroyed.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends Fragment {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * The view given to the presenter: this fragment, which implements V.
     */
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    /**
     * Called with the view the presenter was attached to.
     */
    public void setMvpView(V view) {
    }

    /**
     * The activity this fragment is attached to, or null when it is detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPresenter() == null) {
            setPresenter(createPresenter());
        }
        getPresenter().attachView(getMvpView());
        setMvpView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }
}
