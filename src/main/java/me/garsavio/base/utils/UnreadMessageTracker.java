package me.garsavio.base.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.imageviewer.UrlRect;
import me.garsavio.model.data.ProblemPost;

public class UnreadMessageTracker {

    private static ArrayList<String> problemIds = new ArrayList<>();

    private UnreadMessageTracker() {}

    public static void addUnreadId(String problemId) {
        if (!problemIds.contains(problemId)) {
            problemIds.add(problemId);
        }
    }

    public static void removeUnreadId(String problemId) {
        problemIds.remove(problemId);
    }

    public static boolean checkHasUnread(String problemId) {
        return problemIds.contains(problemId);
    }


    public static ArrayList<UrlRect> getImageRectList(ListView listView, int tagId) {

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        ArrayList<UrlRect> imageList = new ArrayList<>();

        for (int i = first; i <= last; i++) {

            Object object = listView.getItemAtPosition(i);

            if (object instanceof ProblemPost) {
                ProblemPost post = (ProblemPost) object;

                if (TextUtils.equals(post.getContent(), "image") || TextUtils.isEmpty(post.getMediaURI())) {
                    continue;
                }

                View postView = listView.getChildAt(i - first);
                if (postView != null) {
                    View imageView = postView.findViewById(tagId);
                    if (imageView != null && imageView instanceof ImageView) {
                        int location[] = new int[2];
                        imageView.getLocationInWindow(location);

                        UrlRect rect = new UrlRect(post.getMediaURI(), new Rect(
                                location[0], location[1],
                                location[0] + imageView.getWidth(),
                                location[1] + imageView.getHeight()
                        ));
                        imageList.add(rect);
                    }
                }
            }
        }
        return imageList;
    }
}
