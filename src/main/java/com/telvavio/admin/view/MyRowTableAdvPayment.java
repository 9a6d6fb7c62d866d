/*
 * Builds one striped row of a table of advertiser payments. The context-only constructor inflates
 * the row layout. init then caches its four text cells and two colours. After that, setFirstLine
 * writes column headings, or setText writes one payment and colours the row by its index. init
 * must run before these methods, since they all use fields it sets.
 */
package com.telvavio.admin.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.payment.AdvertiserPaymentData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.utils.CalculUtils;

public class MyRowTableAdvPayment extends TableRow {

	private Context context;

	private TextView invoce_date;
	private TextView amount;
	private TextView balance_amount;
	private TextView type;
	
	private int cw;
	private int cg;

	public MyRowTableAdvPayment(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public MyRowTableAdvPayment(Context c) {
		super(c);
		// Only this constructor keeps the context that the later colour, string and currency
		// lookups need.
		context = c;

		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout becomes this row's child, so findViewById in init can reach its
		// cells.
		this.addView(inflater.inflate(R.layout.view_advertiser_payment_tablerow, null));

	}

	public void init() {
		cw = ContextCompat.getColor(context, R.color.white);
		cg = ContextCompat.getColor(context, R.color.gray_google);
		invoce_date = ((TextView)this.findViewById(R.id.invoce_date));
		amount = ((TextView)this.findViewById(R.id.amount));
		balance_amount = ((TextView)this.findViewById(R.id.balance_amount));
		type = ((TextView)this.findViewById(R.id.type));
	}
	
	public TableRow setText(AdvertiserPaymentData payment, int row) {
		this.setText(this, payment);
		this.setBackground(row);
		return this;
	}
	
	/**
	 * Fills this row's own cells whatever row is passed in, then returns the passed row.
	 */
	public TableRow setText(MyRowTableAdvPayment row, AdvertiserPaymentData payment){
		
		String date = "";
		// A missing date at either level leaves the cell empty; otherwise the time of day is
		// dropped and only the day part is shown.
		if(payment.getDate_payment() != null && payment.getDate_payment().getDate() != null) {
			date = DateHelper.getDateFormatted(payment.getDate_payment().getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		} 
		invoce_date.setText(""+ date);
		balance_amount.setText(""+ StringsHelper.currency(context, CalculUtils.toDouble(payment.getAmount_converted())));
		amount.setText(""+StringsHelper.currency(context, CalculUtils.toDouble(payment.getAmount())));
		// String concatenation shows a null type as the text null instead of failing.
		type.setText(""+payment.getInvoice_type());
		
		return row;
	}
	
	public TableRow setFirstLine() {
		invoce_date.setText(context.getString(R.string.ADV_PAYMENT_TABLE_INVOICE_DATE));
		amount.setText(context.getString(R.string.ADV_PAYMENT_TABLE_AMOUNT));
		balance_amount.setText(context.getString(R.string.ADV_PAYMENT_TABLE_BALANCE_AMOUNT));
		type.setText(context.getString(R.string.ADV_PAYMENT_TABLE_TYPE_P));
		return this;
	}
	
	public void setBackground(int row) {
		// Even indexes get white and odd ones gray, so rows 0, 1, 2 show white, gray, white.
		if ((row % 2) == 0) {
			this.setBackgroundColor(cw);
		} else {
			this.setBackgroundColor(cg);
		}
	}
}
