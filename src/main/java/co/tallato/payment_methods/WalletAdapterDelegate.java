/*
 * Row delegate for stored-value Wallet items. bind shows the wallet's nickname, or a default
 * label, and its available balance formatted by ConfHelper. It also shows two buttons. One reports
 * a load-money request through the callback. The other starts AutoloadActivity itself, passing the
 * wallet. Selection keeps the base class's default, so a tap reports a one-element list.
 */
package co.tallato.payment_methods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import co.tallato.R;
import co.tallato.autoload.AutoloadActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.payment_methods.Wallet;

/**
 * A stored-value wallet: its name and balance. It can be chosen to pay, loaded with money, or given
 * an autoload.
 */
public class WalletAdapterDelegate extends SinglePaymentMethodDelegate<Wallet> {

    public WalletAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        super(confHelper, callback, Wallet.class);
    }

    @Override
    protected void bind(Holder holder, Wallet wallet) {
        holder.logo.setImageResource(R.drawable.ic_wallet);
        // TextUtils.isEmpty treats null and "" alike; both fall back to the string resource.
        holder.name.setText(!TextUtils.isEmpty(wallet.getNickName()) ? wallet.getNickName()
                : holder.itemView.getContext().getString(R.string.payment_wallet));
        // The balance string resource takes one format argument: the available amount already
        // formatted as currency by ConfHelper.
        holder.detail.setText(holder.itemView.getContext().getString(R.string.payment_wallet_balance,
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(wallet.getAvailableAmount())));
        holder.action.setVisibility(View.VISIBLE);
        holder.action.setText(R.string.payment_load_money);
        holder.action.setOnClickListener(v -> callback.onClickLoadMoney(wallet));
        holder.autoload.setVisibility(View.VISIBLE);
        // This button bypasses the callback and starts AutoloadActivity directly. The receiving
        // activity must read the literal "title" key and EXTRA_WALLET.
        holder.autoload.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), AutoloadActivity.class)
                .putExtra("title", v.getContext().getString(R.string.payment_autoload))
                .putExtra(AutoloadActivity.EXTRA_WALLET, wallet)));
    }
}
