package app.tariff.filter;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import app.tariff.FilterSelections;
import app.tariff.TariffBuilder;
import app.tariff.TariffFilterCallback;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

/**
 * Stand-in for the trip-planner library's fare filter builder (outside code, not served): one row
 * of choices per filter that has more than one option, the chosen one checked; a choice tells the
 * callback.
 */
public class FilterBuilder {
    private final List<TariffBuilder.Group> boxes;
    private final TariffFilterConfig config;
    private final FilterSelections selections;
    private final TariffFilterCallback callback;

    public FilterBuilder(List<TariffBuilder.Group> boxes, TariffFilterConfig config, FilterSelections selections,
            TariffFilterCallback callback) {
        this.boxes = boxes;
        this.config = config;
        this.selections = selections;
        this.callback = callback;
    }

    /** Builds the filters into the container; returns whether there is any. */
    public boolean bind(ViewGroup container) {
        if (container == null) return false;
        container.removeAllViews();
        boolean any = false;
        for (TariffFilter filter : config.filters) {
            if (filter.options.size() < 2 || boxes.isEmpty()) continue;
            any = true;
            TextView label = new TextView(container.getContext());
            label.setText(filter.name);
            container.addView(label);
            RadioGroup group = new RadioGroup(container.getContext());
            group.setOrientation(RadioGroup.HORIZONTAL);
            TariffFilter.Option chosen = selections.selections.get(filter.category);
            for (int i = 0; i < filter.options.size(); i++) {
                TariffFilter.Option option = filter.options.get(i);
                RadioButton b = new RadioButton(container.getContext());
                b.setText(option.name);
                b.setTag(option.key);
                group.addView(b);
                if (option == chosen) b.setChecked(true);
                final int index = i;
                b.setOnClickListener(v -> callback.onFilterSelected(filter, index));
            }
            container.addView(group);
        }
        return any;
    }
}
