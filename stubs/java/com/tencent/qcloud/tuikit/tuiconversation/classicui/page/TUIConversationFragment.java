// Stand-in for Tencent TUIKit TUIConversation com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment:
// the logged-in user's conversations, latest first, each with its name and unread count.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class TUIConversationFragment extends Fragment {
    private LinearLayout listLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        listLayout = new LinearLayout(requireContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    private void loadConversations() {
        // Only one page of at most 100 conversations is fetched, and each row is plain text with
        // no tap action; TUIKit's own list loads further pages and opens the chat when a row is
        // tapped.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (listLayout == null) {
                    return;
                }
                listLayout.removeAllViews();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    TextView row = new TextView(listLayout.getContext());
                    int unread = conversation.getUnreadCount();
                    row.setText(unread > 0 ? conversation.getShowName() + " (" + unread + ")" : conversation.getShowName());
                    row.setPadding(32, 24, 32, 24);
                    listLayout.addView(row);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // not logged in to IM: the list stays empty
            }
        });
    }
}
