package com.sellero.shop.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The viewer's route bwsc://live?isAnchor=false (opened as HybridJumper opens a route) joins
 * the live on the server: a live on air opens its room with the chat input, an ended one its
 * replay with the player's controls. A message the viewer types joins the room's chat.
 */
@RunWith(ShopTestRunner.class)
public class LiveRoomRouteTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void liveOnAirOpensItsRoom() {
        Social.login("13800000002", "abc123");
        Activity room = Live.open("bwsc://live?isAnchor=false&liveid=301");
        Live.waitForText(room, "Carol");
        assertNotNull(room.findViewById(R.id.etMessage));
        assertNull(room.findViewById(R.id.mediaController));
    }

    @Test
    public void typedMessageJoinsTheRoomsChatAsANewRow() {
        Social.login("13800000002", "abc123");
        Activity room = Live.open("bwsc://live?isAnchor=false&liveid=301");
        Live.waitForText(room, "Carol");
        RecyclerView.Adapter<?> chat = ((RecyclerView) room.findViewById(R.id.messageList)).getAdapter();
        int rows = chat.getItemCount();
        EditText input = (EditText) room.findViewById(R.id.etMessage);
        // The list is told of the new last row, so it lays that row out.
        assertEquals(rows, Shop.firstInsertion(chat, () -> {
            input.setText("Hello Carol");
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }));
    }

    @Test
    public void endedLiveOpensItsReplay() {
        Social.login("13800000002", "abc123");
        Activity replay = Live.open("bwsc://live?isAnchor=false&liveid=302");
        Live.waitForText(replay, "Carol");
        assertNotNull(replay.findViewById(R.id.mediaController));
        assertNull(replay.findViewById(R.id.etMessage));
    }
}
