package app.tariff;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.data.TariffVariant;

/**
 * Stand-in for the trip-planner library's fare screen model (outside code, not served): what the
 * fare screen shows, from its data source. The spinner shows while loading with no fares yet; the
 * list once fares are there; pull-to-refresh spins while loading again; variants show for fare
 * searches.
 */
public class TariffScreenViewModel {
    public final TariffDataSource dataSource;
    public final LiveData<TariffBuilder.TariffOverview> overview;
    public final LiveData<List<TariffVariant>> variants;
    public final LiveData<String> message;
    public final MediatorLiveData<Boolean> progressVisible = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> listVisible = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> refreshing = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> variantVisible = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> variantSpinnerVisible = variantVisible;
    public final MutableLiveData<Boolean> variantErrorVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> swipeEnabled = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> refreshVisible;

    protected TariffScreenViewModel(TariffDataSource dataSource, boolean refreshable, boolean withVariants) {
        this.dataSource = dataSource;
        overview = dataSource.overview;
        variants = dataSource.variants;
        message = dataSource.error;
        refreshVisible = new MutableLiveData<>(refreshable);
        Runnable update = () -> {
            boolean loading = Boolean.TRUE.equals(dataSource.loading.getValue());
            boolean loaded = dataSource.overview.getValue() != null;
            List<TariffVariant> v = dataSource.variants.getValue();
            set(progressVisible, loading && !loaded);
            set(listVisible, loaded);
            set(refreshing, loading && loaded);
            set(variantVisible, withVariants && v != null && !v.isEmpty());
        };
        for (MediatorLiveData<Boolean> m : java.util.Arrays.asList(progressVisible, listVisible, refreshing, variantVisible)) {
            m.addSource(dataSource.loading, x -> update.run());
            m.addSource(dataSource.overview, x -> update.run());
            m.addSource(dataSource.variants, x -> update.run());
        }
    }

    private static void set(MutableLiveData<Boolean> data, boolean value) {
        if (!Boolean.valueOf(value).equals(data.getValue())) data.setValue(value);
    }
}
