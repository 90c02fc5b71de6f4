/*
 * Holds a product's SKU data: a map whose keys are ";"-joined "propId:valueId" pairs, a map of
 * SkuEntity records with quantity and two prices, and the list of properties with their selectable
 * values. It travels through a Parcel as the GoodsPrimaryKey fields, then the three collections
 * written as Serializable objects in a fixed order that the Parcel constructor reads back in the
 * same order. checkSkuInfo takes the property order from the first key returned by ppathIdmap's
 * key iterator. It then rewrites skuProps in place to that order and drops any value that no key
 * mentions, so it is both a check and a mutation.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralmelia.ipinbb.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sku信息
 */
public class SkuInfo extends GoodsPrimaryKey {

    public static final String TAG = SkuInfo.class.getSimpleName();

    public Map<String, String> ppathIdmap;// key为PPathId字串,如:propId:valueId;propId:valueId
    public Map<String, SkuEntity> skuMap;
    public List<PropEntity> skuProps;

    public static class SkuEntity implements Serializable {
        public int quantity;
        public double price;
        public double groupPrice;
    }

    public static class PropEntity implements Serializable {
        public String propId;
        public String propName;
        public List<ValueEntity> values;
    }

    public static class ValueEntity implements Serializable {
        public String name;
        public String valueId;
        public String imgUrl;
    }

    public SkuInfo() {
    }

    @SuppressWarnings("unchecked")
    protected SkuInfo(Parcel in) {
        super(in);
        // Reads must follow writeToParcel's order: ppathIdmap, then skuMap, then skuProps. The
        // casts are unchecked, so a wrong stored type fails only when an element is used.
        ppathIdmap = (Map<String, String>) in.readSerializable();
        skuMap = (Map<String, SkuEntity>) in.readSerializable();
        skuProps = (List<PropEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The cast needs each collection's runtime class to implement Serializable, which HashMap
        // and ArrayList do.
        dest.writeSerializable((Serializable) ppathIdmap);
        dest.writeSerializable((Serializable) skuMap);
        dest.writeSerializable((Serializable) skuProps);
    }

    public static final Parcelable.Creator<SkuInfo> CREATOR = new Parcelable.Creator<SkuInfo>() {
        @Override
        public SkuInfo createFromParcel(final Parcel in) {
            return new SkuInfo(in);
        }

        @Override
        public SkuInfo[] newArray(final int size) {
            return new SkuInfo[size];
        }
    };

    /**
     * All three collections start empty and non-null; checkSkuInfo() on this result returns false
     * because ppathIdmap has no keys.
     */
    public static SkuInfo emptySku() {
        SkuInfo sku = new SkuInfo();
        sku.ppathIdmap = new HashMap<>();
        sku.skuMap = new HashMap<>();
        sku.skuProps = new ArrayList<>();
        return sku;
    }

    /**
     * 用";"拼接list中的各项
     */
    public static String getPPathId(final List<String> list) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Returns false if any collection is null, there are no keys, a pair in the first key has no
     * prop id before ':', or a prop id has no match in skuProps. Past the matching step skuProps
     * has already been reordered and trimmed, even when the final result is false.
     */
    public boolean checkSkuInfo() {
        if (ppathIdmap == null || skuMap == null || skuProps == null) {
            return false;
        }
        // All keys are kept, because later every key is searched for each value, but only the
        // first key fixes the property order.
        Iterator<String> it = ppathIdmap.keySet().iterator();
        List<String> ppathIdList = new ArrayList<>();
        while (it.hasNext()) {
            ppathIdList.add(it.next());
        }
        if (ppathIdList.isEmpty()) {
            LogUtils.logError(TAG, "checkSkuInfo ppathIdList is empty");
            return false;
        }
        String skuPPathId = ppathIdList.get(0);
        // "".split(";") gives [""], which then fails the ':' check. Only a key made of ';'
        // characters alone gives an empty list here.
        List<String> skuPPathIdList = Arrays.asList(skuPPathId.split(";"));
        if (skuPPathIdList.isEmpty()) {
            LogUtils.logError(TAG, "checkSkuInfo skuPPathId = " + skuPPathId + ", checkSkuInfo ppathList isEmpty");
            return false;
        }

        List<String> skuPropIdList = new ArrayList<>();
        String ppath;
        String skuPropId;
        int ppathSize = skuPPathIdList.size();
        for (int i = 0; i < ppathSize; i++) {
            ppath = skuPPathIdList.get(i);
            int indexOf = ppath.indexOf(':');
            // -1 means there is no ':' and 0 means the prop id is empty; both are rejected. For
            // "10:5", indexOf is 2 and the prop id is "10".
            if (indexOf <= 0) {
                LogUtils.logError(TAG, "checkSkuInfo ppath = " + ppath + ", indexOf(:) = " + indexOf);
                return false;
            }
            skuPropId = ppath.substring(0, indexOf);
            skuPropIdList.add(skuPropId);
        }

        List<PropEntity> tmpSkuProps = new ArrayList<>();
        PropEntity skuProp;
        int j;
        String ppathPropId;
        int propSize = skuProps.size();
        for (int i = 0; i < ppathSize; i++) {
            ppathPropId = skuPropIdList.get(i);
            // Takes the first skuProps entry whose propId equals the key's prop id. If the loop
            // ends without a break, j equals propSize, which is read below as "not found".
            for (j = 0; j < propSize; j++) {
                skuProp = skuProps.get(j);
                LogUtils.logDebug(TAG, "ppathPropId = " + ppathPropId + ", skuPropId = " + skuProp.propId + ", j = " + j);
                if (ppathPropId.equals(skuProp.propId)) {
                    tmpSkuProps.add(skuProp);
                    break;
                }
            }
            if (j == propSize) {
                LogUtils.logError(TAG, "checkSkuInfo not find propId in skuProps i = " + i + ", skuPropId = " + ppathPropId);
                return false;
            }
        }
        if (ppathSize != tmpSkuProps.size()) {
            LogUtils.logError(TAG, "ppathSize = " + ppathSize + ", propOrderList.size = " + tmpSkuProps.size());
            return false;
        }
        //start organize for real sku info
        skuProps.clear();
        skuProps.addAll(tmpSkuProps);
        //if some value of prop not choose, remove
        ValueEntity value;
        String valueId;
        // Walking backwards means remove(i) and remove(j) never shift an index that is still to be
        // visited. tmpSkuProps.size() equals skuProps.size() at this point.
        for (int i = tmpSkuProps.size() - 1; i >= 0; i--) {
            skuProp = skuProps.get(i);
            // Each PropEntity's values list must be non-null. Values are removed from the entity's
            // own list, not from a copy.
            for (j = skuProp.values.size() - 1; j >= 0; j--) {
                value = skuProp.values.get(j);
                // Built in the same "propId:valueId" form as the key pairs, for example "10" and
                // "5" give "10:5".
                valueId = skuProp.propId + ":" + value.valueId;
                int ppathIdSize = ppathIdList.size();
                int ok = 0;
                for (ok = 0; ok < ppathIdSize; ok++) {
                    ppath = ppathIdList.get(ok);
                    // A value is kept if "propId:valueId" is one of the ";"-separated pairs of any
                    // key.
                    if (Arrays.asList(ppath.split(";")).contains(valueId)) {
                        break;
                    }
                }
                // ok only reaches ppathIdSize when no key holds the pair.
                if (ok == ppathIdSize) {
                    skuProp.values.remove(j);
                }
            }
            // A property left with no values is dropped, which makes the final size smaller than
            // ppathSize.
            if (skuProp.values.isEmpty()) {
                skuProps.remove(i);
            }
        }
        LogUtils.logVerbose(TAG, "final propSize = " + skuProps.size() + ", ppathSize = " + ppathSize);
        // True only when every property named in the first key kept at least one value that
        // appears in some key.
        return (skuProps.size() == ppathSize) ? true : false;
    }
}
