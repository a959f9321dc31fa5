/*
 * Tests the bank-card list and its add-card form against the stub backend, with a cleared cache
 * and a logged-in user. The first test starts from an empty list, opens the form through the
 * list's right button and fills it with fill. It then submits, checks the card stored in the
 * backend's "bankcards", reloads the list by pausing and resuming it, and taps the row to choose
 * it. The second test shows that an empty number and a rejected number stop the form on screen,
 * and uses the backend's served log to prove no add request went out.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.BankResult;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;
import com.zf.craftsman.Wallets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BankcarListActivityTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        uid = Accounts.logIn("secret1").getUid();
    }

    @Test
    public void aCardAddedFromTheListIsListedAndCanBeChosen() {
        // The controller is kept, because the list is paused and resumed later to make it reload.
        ActivityController<BankcarListActivity> controller = Robolectric.buildActivity(BankcarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankcarListActivity.class)).setup();
        BankcarListActivity list = controller.get();
        Wait.until("the empty list", () -> list.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);

        // Wallets.tap sends real touch down and up events, which a view that can't be clicked
        // ignores.
        Wallets.tap(list, R.id.right_bt);
        AddBankcardActivity add = Robolectric.buildActivity(AddBankcardActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AddBankcardActivity form = fill(add, "6228480402564890018");
        // The bank name is filled in by the form from the card number alone, before anything is
        // submitted.
        assertEquals("中国农业银行", ((TextView) form.findViewById(R.id.bankcard_type_tx)).getText().toString());
        Wallets.tap(form, R.id.add_bank_button);
        // The form finishing is taken as the sign that the backend accepted the card.
        Wait.until("the new card", form::isFinishing);
        JsonArray cards = backend.data.getAsJsonArray("bankcards");
        // The test takes the array's last entry as the card just added.
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals(uid, card.get("uid").getAsString());
        assertEquals("中国农业银行", card.get("bank_name").getAsString());
        // card_id holds what was typed into the id-card field by fill, not the card number.
        assertEquals("110101199003071233", card.get("card_id").getAsString());

        // Pausing and resuming the list is what makes it fetch the cards again and show the new
        // one.
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.banklist_rv);
        Wait.until("the card listed", () -> rows.getChildCount() == 1);
        assertEquals("6228480402564890018", ((TextView) rows.getChildAt(0).findViewById(R.id.bankcard_item_num)).getText().toString());
        rows.getChildAt(0).performClick();
        // Choosing a row sets result code 1 and puts the card into the "bankinfo" extra.
        assertEquals(1, shadowOf(list).getResultCode());
        BankResult.BankEntity chosen = (BankResult.BankEntity) shadowOf(list).getResultIntent().getSerializableExtra("bankInfo");
        assertEquals("6228480402564890018", chosen.getCard_num());
        assertEquals("13800138000", chosen.getBank_phone());
    }

    @Test
    public void anEmptyOrWrongCardNumberIsStoppedOnTheScreen() {
        // The size of the served log is recorded so that only requests made after this point are
        // checked.
        int served = backend.served.size();
        for (String number : new String[]{"", "6228480402564890019"}) {
            AddBankcardActivity form = fill(Robolectric.buildActivity(AddBankcardActivity.class).setup().get(), number);
            Wallets.tap(form, R.id.add_bank_button);
            // Settling lets any request already on its way reach the backend before the served log
            // is checked.
            Wait.settle();
            assertEquals("卡号错误", ((EditText) form.findViewById(R.id.card_num)).getError().toString());
            assertFalse(form.isFinishing());
        }
        assertFalse(backend.served.subList(served, backend.served.size()).contains("user/add_bankinfo"));
    }

    private static AddBankcardActivity fill(AddBankcardActivity form, String number) {
        ((EditText) form.findViewById(R.id.card_num)).setText(number);
        ((EditText) form.findViewById(R.id.real_name)).setText("张三");
        ((EditText) form.findViewById(R.id.id_card)).setText("110101199003071233");
        ((EditText) form.findViewById(R.id.phone_num)).setText("13800138000");
        return form;
    }
}
