/*
 * Drives the task-details screen of a task that has two bids into one craftsman's own bid, then
 * checks that the bid screen shows his bid text, his handed-in work and the time, and that tapping
 * a work picture opens the image preview on that picture. setUp starts the backend, keeps the
 * value Market.save returns for Market.restore in tearDown, and clears the app Cache before
 * anything logs in. workPictures rebuilds from the backend's data the list the preview should get,
 * and urls reads the list the preview was actually given.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zf.comlib.Cache;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.Market;
import com.zf.craftsman.R;
import com.zf.craftsman.Views;
import com.zf.craftsman.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class BiddingDetailsActivityTest {
    private Backend backend;
    private JsonObject saved;

    @Before
    public void setUp() {
        backend = Backend.start();
        saved = Market.save(backend);
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @After
    public void tearDown() {
        Market.restore(backend, saved);
    }

    @Test
    public void ownBidShowsItsWorkAndAWorkPictureOpensItselfInThePreview() throws Exception {
        // Another craftsman bid first; then this one, with a photo, was chosen and handed in his work.
        User other = Accounts.logIn("123456");
        // The other account bids first, so the wait on the bid list below expects his row before
        // this user's row.
        Market.readyToBid(backend, other.getUid());
        Market.account(backend, other.getUid()).addProperty("truename", "李师傅");
        Market.bid("1002", "先到先得");
        User user = Accounts.logIn("123456");
        Market.readyToBid(backend, user.getUid());
        Market.bid("1002", "管道全部换新");
        // This type "3" upload is left out by workPictures, which keeps only type "8", so it must
        // not appear among the work pictures.
        Market.upload("3", "1002");
        Market.choose(backend, "1002", user.getUid(), 6);
        Market.commitWork("1002", "20002", "水路改造完工", "已全部更换为PPR管并打压测试");
        // Two type "8" uploads for task 1002 are why the grid must hold exactly two pictures.
        Market.upload("8", "1002");
        Market.upload("8", "1002");

        TaskDetailsActivity details = Market.openDetails("1002");
        Wait.until("the bids", () -> Views.shown(details, R.id.tv_task_details_truename).equals(Arrays.asList("李师傅", "张师傅")));
        // Picks the row holding this user's name, not the first row.
        Views.click(details.getWindow().getDecorView(), R.id.item_task_details_layout, "张师傅");
        Intent opened = Market.started(details).intent;
        assertEquals(BiddingDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // The bid screen is built from the exact intent the details screen started, so it sees the
        // extras the app put there.
        BiddingDetailsActivity bid = Robolectric.buildActivity(BiddingDetailsActivity.class, opened).setup().get();
        assertEquals(Arrays.asList("管道全部换新"), Views.shown(bid, R.id.task_details_bidding_particulars_s));
        assertEquals(Arrays.asList("已全部更换为PPR管并打压测试"), Views.shown(bid, R.id.task_details_complete_particulars_s));
        assertEquals(Arrays.asList("10天"), Views.shown(bid, R.id.tv_task_details_comple_time));
        List<View> pictures = Views.find(bid.findViewById(R.id.tv_task_details_need_list), R.id.edit_img);
        assertEquals(2, pictures.size());
        // The second picture is clicked so the position extra must be 1. It is read with a default
        // of -1, so a missing extra fails instead of passing as 0.
        pictures.get(1).performClick();
        Intent preview = Market.started(bid).intent;
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview must carry every work picture in grid order, not only the tapped one.
        assertEquals(workPictures(user.getUid()), urls(preview));
        assertEquals(1, preview.getIntExtra(GPreviewActivity.EXTRA_POSITION, -1));
    }

    /** The addresses of the craftsman's work pictures on task 1002, as the grid shows them. */
    private List<String> workPictures(String uid) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            // All three fields must match, so pictures of another type, another task or the other
            // craftsman are skipped.
            if ("8".equals(p.get("type").getAsString()) && "1002".equals(p.get("task_id").getAsString())
                    && uid.equals(p.get("uid").getAsString())) {
                // The stored path is put after the image host unchanged, so this must match how
                // the grid builds each address.
                urls.add("http://images.example" + p.get("path").getAsString());
            }
        }
        return urls;
    }

    private static List<String> urls(Intent preview) {
        List<String> urls = new ArrayList<>();
        // Each parcelable is cast to ThumbViewInfo, and the order of the extra is kept.
        for (Object o : preview.getParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES)) {
            urls.add(((ThumbViewInfo) o).getUrl());
        }
        return urls;
    }
}
