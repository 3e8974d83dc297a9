package app.tariff;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewNavigation;
import app.data.Tariff;
import app.data.TariffVariant;
import app.format.Formatter;
import app.util.AppUtils;
import de.talnolor.request.RequestException;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

/**
 * Stand-in for the trip-planner library's fare data source (outside code, not served): loads
 * fares in the background ({@link #load}) and publishes the overview, the filter state (persistent
 * choices from the filter store, else each filter's first option), variants, loading and errors.
 */
public abstract class TariffDataSource {
    protected final Context context;
    protected final ViewNavigation navigation;
    public final MutableLiveData<FilterState> filterStates = new MutableLiveData<>();
    public final MutableLiveData<TariffBuilder.TariffOverview> overview = new MutableLiveData<>();
    public final MutableLiveData<List<TariffVariant>> variants = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<String> error = new MutableLiveData<>();

    protected TariffDataSource(Context context, ViewNavigation navigation) {
        this.context = context;
        this.navigation = navigation;
    }

    /** Loads the fares (off the main thread). */
    protected abstract Tariff load() throws RequestException;

    public void reload() {
        loading.setValue(true);
        core.base.async.Formatter.execute(() -> {
            try {
                Tariff tariff = load();
                AppUtils.runOnUiThread(() -> publish(tariff));
            } catch (RequestException e) {
                CharSequence text = Formatter.formatError(context, e.info);
                AppUtils.runOnUiThread(() -> {
                    error.setValue(text.toString());
                    loading.setValue(false);
                });
            }
        });
    }

    protected void publish(Tariff tariff) {
        FilterStore store = new FilterStore(context);
        FilterSelections selections = new FilterSelections(store);
        for (TariffFilter f : tariff.filters) {
            if (f.options.isEmpty()) continue;
            TariffFilter.Option chosen = f.options.get(0);
            String saved = f.persistent ? store.get(f.category) : null;
            for (TariffFilter.Option o : f.options) if (o.key.equals(saved)) chosen = o;
            selections.selections.put(f.category, chosen);
        }
        error.setValue(null);
        // the overview first: the filters are built for it
        overview.setValue(new TariffBuilder().buildOverview(context, null, tariff, false, null));
        filterStates.setValue(new FilterState(!tariff.filters.isEmpty(), new TariffFilterConfig(new ArrayList<>(tariff.filters)),
                selections));
        variants.setValue(tariff.variants);
        loading.setValue(false);
    }
}
