/*
 * Lets the user edit the dispatch fields of a Waybill passed in through the Intent and send them
 * to the server. onCreate reads the extra and the views, fills the form, then wires the buttons.
 * Submit runs checkData first and then submitUpdate. formatParam copies the form into the waybill
 * and builds the request map. On success, back returns the edited waybill as the activity result.
 * On failure, field errors from the server are shown on the matching inputs.
 */
package com.garnozo.swms.activity.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.App;
import com.garnozo.swms.R;
import com.garnozo.swms.bean.Waybill;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.net.subscribe.WasSubscribe;
import com.garnozo.swms.util.Hint;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaybillDispatchItemActivity extends AppCompatActivity {
    private Waybill waybill;

    private EditText carrierBill;
    private EditText inquireTel;
    private EditText weight;
    private EditText volume;
    private EditText amount;
    private RadioGroup amountUnitName;
    private EditText subjoinFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_item_waybill_show);

        // This must run before initData, which reads waybill and the EditText fields assigned
        // here.
        registerLocalVar();
        initData();
        registerEvent();
    }

    private void registerLocalVar() {
        // The starting Intent must carry extras with a Serializable Waybill under "waybill";
        // otherwise this line throws.
        this.waybill = (Waybill)getIntent().getExtras().getSerializable("waybill");
        this.carrierBill = findViewById(R.id.carrier_bill);
        this.inquireTel = findViewById(R.id.inquire_tel);
        this.weight = findViewById(R.id.weight);
        this.volume = findViewById(R.id.volume);
        this.amount = findViewById(R.id.amount);
        this.subjoinFee = findViewById(R.id.subjoin_fee);
        this.amountUnitName = findViewById(R.id.amount_unit_name);
    }

    private void registerEvent() {
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    submitUpdate();
                }
            }
        });

        ImageView back = findViewById(R.id.waybill_show_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private Map<String, String> formatParam() {
        // initData always checks one of the two radios, so a checked button exists when submit is
        // pressed.
        RadioButton amountUnitRadio = findViewById(this.amountUnitName.getCheckedRadioButtonId());
        // The waybill object itself is changed here, before the request is sent, so it keeps the
        // edits even if the server rejects them.
        this.waybill.setCarrierBill(this.carrierBill.getText().toString());
        this.waybill.setInquireTel(this.inquireTel.getText().toString());
        // Empty text becomes null; any other text must parse as an integer, or parseInt throws.
        this.waybill.setAmount(this.amount.getText().toString().equals("") ? null : Integer.parseInt(this.amount.getText().toString()));
        this.waybill.setAmountUnitName(amountUnitRadio.getText().toString());
        this.waybill.setWeight(this.weight.getText().toString().equals("") ? null : Double.parseDouble(this.weight.getText().toString()));
        this.waybill.setVolume(this.volume.getText().toString().equals("") ? null : Double.parseDouble(this.volume.getText().toString()));
        this.waybill.setSubjoinFee(this.subjoinFee.getText().toString());

        return new HashMap<String, String>() {{
            put("id", String.valueOf(waybill.getId()));
            put("carrier_bill", waybill.getCarrierBill());
            put("inquire_tel", waybill.getInquireTel());
            // checkData has already required a non-empty amount, so this is the parsed integer and
            // not null.
            put("amount", String.valueOf(waybill.getAmount()));
            put("amount_unit_name", waybill.getAmountUnitName());
            // The weight field is sent as carrier_weight_other and the volume field as
            // carrier_weight; a null value is sent as "", for example weight 12.5 gives "12.5".
            put("carrier_weight_other", waybill.getWeight() == null ? "" : String.valueOf(waybill.getWeight()));
            put("carrier_weight", waybill.getVolume() == null ? "" : String.valueOf(waybill.getVolume()));
            put("subjoin_fee", waybill.getSubjoinFee());
        }};
    }

    private void submitUpdate() {
        WasSubscribe.dispatch(formatParam(), new WasHandlerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The server's Boolean decides the outcome: true closes the screen with the
                // result, false keeps the user on the form.
                if (data) {
                    back();
                } else {
                    Hint.toastShort(WaybillDispatchItemActivity.this, "服务器拒绝,修改失败", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFault(int code, String errorMsg) {
                // Code 0 carries a plain message for a toast. Any other code carries a JSON object
                // that maps field names to lists of messages.
                if (code == 0) {
                    Hint.toastShort(App.getAppContext(), errorMsg, Toast.LENGTH_SHORT);
                } else {
                    Gson gson = new Gson();
                    // Gson parses it into a LinkedTreeMap. For {"amount":["x","y"]}, only "x" is
                    // shown, on the amount field.
                    Map<String, ArrayList<String>> errorMsgMap = gson.fromJson(errorMsg, LinkedTreeMap.class);

                    if (errorMsgMap.get("carrier_bill") != null) {
                        carrierBill.setError(errorMsgMap.get("carrier_bill").get(0));
                    }

                    if (errorMsgMap.get("inquire_tel") != null) {
                        inquireTel.setError(errorMsgMap.get("inquire_tel").get(0));
                    }

                    if (errorMsgMap.get("amount") != null) {
                        amount.setError(errorMsgMap.get("amount").get(0));
                    }

                    // A RadioGroup has no setError, so a unit error is shown as a fixed toast.
                    if (errorMsgMap.get("amount_unit_name") != null) {
                        Hint.toastShort(WaybillDispatchItemActivity.this, "必须选择数量单位", Toast.LENGTH_SHORT);
                    }

                    // These keys follow the same swapped mapping as formatParam:
                    // carrier_weight_other goes to the weight field and carrier_weight to the
                    // volume field.
                    if (errorMsgMap.get("carrier_weight_other") != null) {
                        weight.setError(errorMsgMap.get("carrier_weight_other").get(0));
                    }

                    if (errorMsgMap.get("carrier_weight") != null) {
                        volume.setError(errorMsgMap.get("carrier_weight").get(0));
                    }

                    if (errorMsgMap.get("subjoin_fee") != null) {
                        subjoinFee.setError(errorMsgMap.get("subjoin_fee").get(0));
                    }
                }
            }
        });
    }

    /**
     * The caller receives RESULT_OK and the waybill as edited by formatParam under the same
     * "waybill" key.
     */
    private void back() {
        Intent intent = new Intent();

        intent.putExtra("waybill", waybill);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Every check runs, with no early return, so all invalid fields show their errors at once.
     * Carrier bill, inquiry phone and amount are required. Weight and volume only need one value
     * between them, and the error goes on weight. For example, weight "" and volume "3" passes.
     */
    private boolean checkData() {
        boolean flag = true;

        if (this.carrierBill.getText() == null || this.carrierBill.getText().toString().equals("")) {
            this.carrierBill.setError("必填");
            flag = false;
        }

        if (this.inquireTel.getText() == null || this.inquireTel.getText().toString().equals("")) {
            this.inquireTel.setError("必填");
            flag = false;
        }

        if ((this.weight.getText() == null || this.weight.getText().toString().equals("")) && (this.volume.getText() == null || this.volume.getText().toString().equals(""))) {
            this.weight.setError("重量与体积至少填写一项");
            flag = false;
        }

        if (this.amount.getText() == null || this.amount.getText().toString().equals("")) {
            this.amount.setError("必填");
            flag = false;
        }

        if (this.amountUnitName.getCheckedRadioButtonId() == 0) {
            Hint.toastShort(WaybillDispatchItemActivity.this, "必须选择数量单位", Toast.LENGTH_SHORT);
            flag = false;
        }

        return flag;
    }

    /**
     * Fills the read-only labels from the waybill and pre-fills the editable fields. Null numbers
     * are shown as empty text.
     */
    private void initData() {
        TextView waybillNumber = findViewById(R.id.waybill_number);
        TextView deliverAt = findViewById(R.id.deliver_at);
        TextView carrier = findViewById(R.id.carrier_name);
        TextView destination = findViewById(R.id.destination);
        TextView recipient = findViewById(R.id.recipient);
        TextView origination = findViewById(R.id.origination);
        TextView warehouseWeightOther = findViewById(R.id.warehouse_weight_other);
        TextView warehouseWeight = findViewById(R.id.warehouse_weight);

        waybillNumber.setText(this.waybill.getWaybillNumber());
        deliverAt.setText(this.waybill.getDeliverAt());
        carrier.setText(this.waybill.getCarrierName());
        destination.setText(this.waybill.getDestination());
        recipient.setText(this.waybill.getRecipient());
        origination.setText(this.waybill.getOrigination());
        warehouseWeightOther.setText(this.waybill.getWarehouseWeightOther() == null ? "" : String.valueOf(this.waybill.getWarehouseWeightOther()));
        warehouseWeight.setText(this.waybill.getWarehouseWeight() == null ? "" : String.valueOf(this.waybill.getWarehouseWeight()));

        this.carrierBill.setText(this.waybill.getCarrierBill());
        this.inquireTel.setText(this.waybill.getInquireTel());
        this.weight.setText(this.waybill.getWeight() == null ? "" : String.valueOf(this.waybill.getWeight()));
        this.volume.setText(this.waybill.getVolume() == null ? "" : String.valueOf(this.waybill.getVolume()));
        this.amount.setText(this.waybill.getAmount() == null ? "" : String.valueOf(this.waybill.getAmount()));
        this.subjoinFee.setText(this.waybill.getSubjoinFee());
        // getAmountUnitName must not be null. A unit of "托" selects radio_2, and any other value
        // selects radio_1.
        this.amountUnitName.check(this.waybill.getAmountUnitName().equals("托") ? R.id.radio_2 : R.id.radio_1);
    }
}
