/*
 * Builds one striped row of a table of publisher payments, with six cells for period, net amount,
 * referrals, tax, total and status. The context-only constructor inflates the row layout, and init
 * caches the cells and the two stripe colours. setFirstLine then writes localized headings, or
 * setText writes one payment and picks the row colour from its index. init has to be called first,
 * because every later method writes to fields that only it assigns.
 */
package com.telvavio.admin.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.utils.CalculUtils;

public class MyRowTablePubPayment extends TableRow {

	private Context context;

	private TextView date;
	private TextView amount;
	private TextView referrals;
	private TextView iva_21;
	private TextView total;
	private TextView status;

	private int cw;
	private int cg;

	public MyRowTablePubPayment(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public MyRowTablePubPayment(Context c) {
		super(c);
		// Only this constructor keeps the context needed for colours, strings and currency
		// formatting.
		context = c;

		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addView(inflater.inflate(R.layout.view_publisher_payment_tablerow, null));

	}

	public void init() {
		cw = ContextCompat.getColor(context, R.color.white);
		cg = ContextCompat.getColor(context, R.color.gray_google);
		date = ((TextView) this.findViewById(R.id.date));
		amount = ((TextView) this.findViewById(R.id.amount));
		referrals = ((TextView) this.findViewById(R.id.referrals));
		// The layout id carries a trailing underscore that the field name does not.
		iva_21 = ((TextView) this.findViewById(R.id.iva_21_));
		status = ((TextView) this.findViewById(R.id.status));
		total = ((TextView) this.findViewById(R.id.total));
	}

	/**
	 * Writes the cells, then colours the row, and returns this row.
	 */
	public TableRow setText(PublisherPaymentData payment, int row) {
		this.setText(this, payment);
		this.setBackground(row);
		return this;
	}

	/**
	 * The cells written are always this row's own; the row argument is only returned.
	 */
	public TableRow setText(MyRowTablePubPayment row, PublisherPaymentData payment) {

		String date_from = "";
		// Each end of the period is checked down to its inner date, so a missing part yields an
		// empty string rather than an exception.
		if (payment.getDate() != null && payment.getDate().getFrom() != null && payment.getDate().getFrom().getDate() != null) {
			date_from = DateHelper.getDateFormatted(payment.getDate().getFrom().getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		}

		String date_to = "";
		if ( payment.getDate() != null && payment.getDate().getTo() != null && payment.getDate().getTo().getDate() != null) {
			date_to = DateHelper.getDateFormatted(payment.getDate().getTo().getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		}

		// The period is shown only when both ends exist, as the start day, the localized joining
		// word, then the end day; if either end is missing the cell is cleared.
		if (!date_from.equals("") && !date_to.equals("")) {
			date.setText(date_from + " " + getResources().getString(R.string.between_payments_dates_to) + " " + date_to);
		}else{
			date.setText("");
		}
		amount.setText(StringsHelper.currency(context, payment.getAmount().getNet()));
		referrals.setText(""+payment.getAmount().getReferral());
		// The tax cell takes its value from the net amount and the VAT passed together to the
		// helper.
		iva_21.setText(""+CalculUtils.iva21(payment.getAmount().getNet(), payment.getAmount().getVat()));
		total.setText(StringsHelper.currency(context, payment.getAmount().getTotal()));

		status.setText(""+payment.getStatus());

		return row;
	}

	public TableRow setFirstLine() {
		date.setText(context.getString(R.string.PUB_PAYMENT_TABLE_DATES));
		amount.setText(context.getString(R.string.PUB_PAYMENT_TABLE_AMOUNT));
		referrals.setText(context.getString(R.string.PUB_PAYMENT_TABLE_REFERRALS));
		iva_21.setText(context.getString(R.string.PUB_PAYMENT_TABLE_IVA_21));
		total.setText(context.getString(R.string.PUB_PAYMENT_TABLE_TOTAL));
		status.setText(context.getString(R.string.PUB_PAYMENT_TABLE_STATUS));
		return this;
	}

	public void setBackground(int row) {
		// Row parity picks the colour: row 0 gets white, row 1 gray, row 2 white again.
		if ((row % 2) == 0) {
			this.setBackgroundColor(cw);
		} else {
			this.setBackgroundColor(cg);
		}
	}
}
