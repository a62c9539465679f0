/*
 * Builds an alert dialog that lists suggested addresses as radio buttons and reports the picked
 * one to a subscriber. createDialog inflates the layout, adds one radio per address and attaches a
 * show listener and a dismiss listener that share one CompositeDisposable. Showing the dialog
 * subscribes to the two text buttons and to the radio group. Dismissing clears those
 * subscriptions, so each later show subscribes again.
 */
package com.torritro.folderfan.presenter.settings.location

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.common.extensions.ContextColorUtils
import com.torritro.promopromo.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function

object LocationSuggestionDialog {
  // A radio group reports -1 while no button is checked.
  class CheckedPositionFilter : Function<Int, Boolean> {
    /**
     * For example, -1 gives false and the positive text stays disabled, while 0 or higher gives
     * true.
     */
    override fun apply(position: Int): Boolean = position >= 0

    companion object {
      /**
       * Keeps no state, so every subscription can share this one instance.
       */
      val instance = CheckedPositionFilter()
    }
  }

  /**
   * Subscribes only once the dialog is shown and puts every subscription into the composite that
   * DismissListener clears.
   */
  private class ShowListener(
      private val disposables: CompositeDisposable, private val layout: View,
      private val dialog: AlertDialog, private val context: Context,
      private val data: LocationAdapterData
  ) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
      disposables.addAll(com.jakewharton.rxbinding2.view.RxView.clicks(
              layout.findViewById<TextView>(ViewIds.location_suggestions_dialog_negative_text))
              .subscribe { dialog.dismiss() },

          com.jakewharton.rxbinding2.widget.RxRadioGroup.checkedChanges(
              layout.findViewById<RadioGroup>(ViewIds.location_suggestions_dialog_radio_group))
              .map(CheckedPositionFilter.instance).startWith(false)
              .subscribe {
                // Because of startWith(false), the positive text starts disabled and grey before
                // the group reports anything; true turns it to the primary colour.
                layout.findViewById<TextView>(ViewIds.location_suggestions_dialog_positive_text).isEnabled = it
                layout.findViewById<TextView>(ViewIds.location_suggestions_dialog_positive_text)
                    .setTextColor(
                        if (it)
                          ContextColorUtils.getContextColor(context,
                              R.color.colorPrimary)
                        else
                          Color.GRAY)
              },

          com.jakewharton.rxbinding2.view.RxView
              .clicks(layout.findViewById<TextView>(ViewIds.location_suggestions_dialog_positive_text))
              .map {
                // The checked id can be used as a list index because createRadioButton gives each
                // radio its index as its id, so the third address has id 2 and maps to
                // addresses[2].
                val index =
                    layout.findViewById<RadioGroup>(ViewIds.location_suggestions_dialog_radio_group).checkedRadioButtonId
                data.addresses[index]
              }
              .subscribe { address ->
                data.addressSelectedSubscriber.onNext(address)
                // Dismissing runs DismissListener, which ends these subscriptions.
                dialog.dismiss()
              })
    }
  }

  private class DismissListener(
      private val disposables: CompositeDisposable
  ) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
      // clear disposes the current subscriptions but leaves the composite usable, so a later show
      // can add new ones.
      disposables.clear()
    }
  }

  fun createDialog(context: Context, data: LocationAdapterData): AlertDialog {
    val inflater = LayoutInflater.from(context)
    val layout =
        inflater.inflate(R.layout.dialog_location_suggestions, null, false)
    // Radios are added in list order, one for each address.
    for ((index, address) in data.addresses.withIndex()) {
      val radio = createRadioButton(inflater, index, address)
      layout.findViewById<RadioGroup>(
          ViewIds.location_suggestions_dialog_radio_group).addView(
          radio)
    }
    // The builder gets no buttons; the positive and negative actions are the layout's text views
    // wired in ShowListener.
    val dialog = AlertDialog.Builder(context)
        .setView(layout)
        .create()

    val disposables = CompositeDisposable()

    dialog.setOnShowListener(ShowListener(disposables, layout, dialog, context, data))

    dialog.setOnDismissListener(DismissListener(disposables))

    return dialog
  }

  private fun createRadioButton(inflater: LayoutInflater, id: Int,
      address: LocationAddress): RadioButton {
    val radio = inflater.inflate(
        R.layout.dialog_location_suggestions_radio_item, null,
        false) as RadioButton
    // Ids start at 0 and match list positions, which the positive-click lookup relies on.
    radio.id = id
    radio.text = address.name
    // Set by hand because the radio was inflated without a parent.
    radio.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
    return radio
  }
}
