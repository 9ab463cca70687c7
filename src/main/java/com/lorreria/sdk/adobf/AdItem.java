/*
 * Base for one ad entry in a strategy. Each instance takes a process-wide increasing itemId and
 * holds its candidate ad ids and the AdInstance objects in items. Subclasses implement load.
 * destroyItems destroys every collected instance but does not clear the list.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class AdItem {
    public static int instanceCount = 0;
    public final List adIds;
    public final Activity activity;
    public final int itemId;
    public final ArrayList items = new ArrayList();

    public AdItem(Activity activity, List adIds){
        this.activity = activity;
        synchronized (AdItem.class) {
            // The increment and the read happen under the class lock, so two items built at the
            // same time never get the same itemId through the constructor; the first item gets 1.
            ++instanceCount;
            itemId = instanceCount;
        }
        this.adIds=adIds;
    }

    public abstract void load(AdCallbackImpl callBack);

    public void destroyItems() {
        if (!items.isEmpty()) {
            for (Object item : items) {
                ((AdInstance) item).destroy();
            }
        }
    }

    /**
     * Picks uniformly among adIds: with three ids, nextInt(3) gives index 0, 1 or 2. A null or
     * empty list yields an empty string instead of an exception.
     */
    public final String randomAdId() {
        if (adIds == null || adIds.isEmpty()) {
            return "";
        }
        Random random = new Random();
        int index = random.nextInt(adIds.size());
        return (String) adIds.get(index);
    }
}
