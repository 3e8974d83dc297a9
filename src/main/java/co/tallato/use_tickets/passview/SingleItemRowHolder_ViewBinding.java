/*
 * Fills fourteen optional view fields of SingleItemRowHolder and nulls them in unbind. Because
 * every lookup uses findOptionalViewAsType, an id absent from the inflated layout leaves its field
 * null rather than failing. Code in SingleItemRowHolder must therefore check each view before use.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.LoadingTextView;

public final class SingleItemRowHolder_ViewBinding implements Unbinder {
    /**
     * target is stored before the lookups so that unbind can later clear the same instance.
     */
    public SingleItemRowHolder_ViewBinding(SingleItemRowHolder target, View source) {
        this.target = target;

        target.textPassItem = Utils.findOptionalViewAsType(source, R.id.text_pass_item, "field 'textPassItem'", TextView.class);
        target.textPassValue = Utils.findOptionalViewAsType(source, R.id.text_pass_value, "field 'textPassValue'", TextView.class);
        target.textPassImage = Utils.findOptionalViewAsType(source, R.id.text_pass_image, "field 'textPassImage'", ImageView.class);
        target.singleItemPassRoot = Utils.findOptionalViewAsType(source, R.id.single_item_pass_root, "field 'singleItemPassRoot'", FrameLayout.class);
        target.metaPassItemLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_left, "field 'metaPassItemLeft'", LinearLayout.class);
        target.metaPassItemHeaderLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_header_left, "field 'metaPassItemHeaderLeft'", TextView.class);
        // Both meta value fields are bound as LoadingTextView, so the layout must declare that
        // class for these ids.
        target.metaPassItemValueLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_value_left, "field 'metaPassItemValueLeft'", LoadingTextView.class);
        target.metaPassItemSubValueLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_sub_value_left, "field 'metaPassItemSubValueLeft'", LoadingTextView.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // progressBar resolves through co.tallato.cmta.R while the other ids use co.tallato.R.
        // Both must match ids in whichever layout was inflated.
        target.progressBar = Utils.findOptionalViewAsType(source, co.tallato.cmta.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.barCodeLayout = Utils.findOptionalViewAsType(source, R.id.bar_Code_layout, "field 'barCodeLayout'", FrameLayout.class);
        // Field and id names differ here. The nickname field binds meta_pass_item_nickname, and
        // licenseSpotTV below binds licenceAndSpotTV, so renaming an id means editing these lines.
        target.textPassNickname = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_nickname, "field 'textPassNickname'", TextView.class);
        target.blockedBannerText = Utils.findOptionalViewAsType(source, R.id.blockedBannerText, "field 'blockedBannerText'", TextView.class);
        target.licenseSpotTV = Utils.findOptionalViewAsType(source, R.id.licenceAndSpotTV, "field 'licenseSpotTV'", TextView.class);
    }

    /**
     * Declared after the constructor, which Java allows because fields are initialised before the
     * constructor body runs.
     */
    private SingleItemRowHolder target;

    @Override
    public void unbind() {
        SingleItemRowHolder target = this.target;
        // Only the first unbind succeeds, and later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textPassItem = null;
        target.textPassValue = null;
        target.textPassImage = null;
        target.singleItemPassRoot = null;
        target.metaPassItemLeft = null;
        target.metaPassItemHeaderLeft = null;
        target.metaPassItemValueLeft = null;
        target.metaPassItemSubValueLeft = null;
        target.image = null;
        target.progressBar = null;
        target.barCodeLayout = null;
        target.textPassNickname = null;
        target.blockedBannerText = null;
        target.licenseSpotTV = null;
    }
}
