/*
 * Checks model rules through JSON parsing: a SkuInfo keeps only the values its paths name and
 * survives a Parcel round trip, and equal AddressInfo and BannerInfo objects hash alike.
 */
package com.ralmelia.ipinbb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralmelia.ipinbb.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void skuKeepsOnlyTheValuesItsPathsNameAndSurvivesAParcel() {
        // "1:2" stands inside the pair "11:23" but is no pair of any path.
        SkuInfo sku = JsonUtils.fromJson("{\"skuProps\":[{\"propId\":\"1\",\"values\":[{\"valueId\":\"2\"},"
                + "{\"valueId\":\"3\"}]},{\"propId\":\"11\",\"values\":[{\"valueId\":\"23\"}]}],"
                + "\"ppathIdmap\":{\"1:3;11:23\":\"s1\"},\"skuMap\":{\"s1\":{\"groupPrice\":8.9}}}", SkuInfo.class);
        Parcel parcel = Parcel.obtain();
        sku.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        SkuInfo copy = SkuInfo.CREATOR.createFromParcel(parcel);
        assertTrue(copy.checkSkuInfo());
        // Prop 1 lists values 2 and 3, but the only path key is 1:3;11:23, so 2 is dropped and 3
        // remains.
        assertEquals(1, copy.skuProps.get(0).values.size());
        assertEquals("3", copy.skuProps.get(0).values.get(0).valueId);
        assertEquals(8.9, copy.skuMap.get("s1").groupPrice, 0);
    }

    @Test
    public void equalAddressesAndBannersHashAlike() {
        String json = "{\"addressId\":1,\"consignee\":\"王小拼\",\"phone\":\"13800138000\",\"postcode\":\"200000\","
                + "\"provinceCode\":\"上海市\",\"cityCode\":\"上海市\",\"districtCode\":\"黄浦区\",\"detail\":\"人民路8号\","
                + "\"entityAddress\":\"上海市上海市黄浦区人民路8号\"}";
        AddressInfo address = JsonUtils.fromJson(json, AddressInfo.class);
        AddressInfo selected = JsonUtils.fromJson(json, AddressInfo.class);
        // isSelected differs between the two, yet they must still be equal and hash alike.
        selected.isSelected = true;
        assertEquals(address, selected);
        assertEquals(address.hashCode(), selected.hashCode());
        address.postcode = null;
        // Only has to return without throwing now that a field is null.
        address.hashCode();

        // A goods banner has no link.
        BannerInfo banner = new BannerInfo();
        // Two empty banners, their null fields included, must be equal.
        assertEquals(banner, new BannerInfo());
        assertEquals(banner.hashCode(), new BannerInfo().hashCode());
    }
}
