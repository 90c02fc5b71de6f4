/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, filled
 * from the bundled city.json asset. onCreate reads and parses the asset on a background thread,
 * then posts to a main-thread Handler. That posted task drops the excluded top-level entries,
 * builds the name lists and picks starting positions from the names already held in the shared
 * AddressInfo. It also installs listeners that refill the lower wheels when a higher one changes.
 * The three index fields map wheel positions to entries in addressData; the submit click writes
 * the chosen names back into the AddressInfo, sets confirmed to 1 and dismisses.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressData;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.StreamUtils;
import com.ralmelia.ipinbb.widget.OnSelectListener;
import com.ralmelia.ipinbb.widget.WheelView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class CitySelectorDialog extends AppCompatDialog {

    private static final String TAG = CitySelectorDialog.class.getSimpleName();

    /**
     * Created in onCreate, so it is tied to that thread's Looper; posts from the loader thread run
     * there and may touch the wheels.
     */
    Handler handler;
    /**
     * Stays null until the loader thread parses the asset. Excluded provinces are removed from
     * data in place, so provinceIndex counts only the entries that remain.
     */
    AddressData addressData;
    /**
     * The constructor keeps the caller's reference. The listeners and onViewClick write the
     * selected entity names into its provinceCode, cityCode and districtCode fields, where the
     * caller can read them.
     */
    AddressInfo addressInfo;

    /**
     * 0 until the submit click runs, then 1; EditAddressDialog reads it in its dismiss listener to
     * tell a confirm from a cancel.
     */
    public int confirmed = 0;

    /**
     * These are the lists handed to the wheels. The listeners clear and refill cityNames and
     * districtNames before passing them to refreshData.
     */
    ArrayList<String> provinceNames = new ArrayList<>();
    ArrayList<String> cityNames = new ArrayList<>();
    ArrayList<String> districtNames = new ArrayList<>();

    /**
     * Positions into addressData.data, into the selected province's child list and into the
     * selected city's child list. 0 is also the fallback when no name matches the AddressInfo.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;

    // Ids of top-level regions that are removed from the province list
    static ArrayList<String> excludedIds = new ArrayList<>();

    static {
        excludedIds.add("32");
        excludedIds.add("27");
        excludedIds.add("30");
        excludedIds.add("26");
        excludedIds.add("25");
        excludedIds.add("22");
        excludedIds.add("31");
        excludedIds.add("29");
        excludedIds.add("6");
        excludedIds.add("33");
        excludedIds.add("2046");
        excludedIds.add("34");
    }

    @Bind(R.id.provinceWheel)
    WheelView mProvinceWheel;
    @Bind(R.id.cityWheel)
    WheelView mCityWheel;
    @Bind(R.id.districtWheel)
    WheelView mDistrictWheel;

    /**
     * Uses the BottomDialog style and keeps the AddressInfo whose current names choose the initial
     * wheel positions.
     */
    public CitySelectorDialog(Context context, AddressInfo addressInfo) {
        super(context, R.style.BottomDialog);

        this.addressInfo = addressInfo;
    }

    /**
     * Concatenates the names at the current indices with no separator. The city and district parts
     * stay empty when the selected entry has no children; for example, province "A", city "B" and
     * a city without districts give "AB". It reads addressData without a null check, so the data
     * must already be loaded.
     */
    public final String getSelectedAddress() {
        String provice = "";
        String city = "";
        String district = "";

        AddressData.ChildEntity provinceEntity = addressData.data.get(provinceIndex);
        provice = provinceEntity.name;
        if (provinceEntity.child != null && !provinceEntity.child.isEmpty()) {
            AddressData.ChildEntity cityEntity = provinceEntity.child.get(cityIndex);
            city = cityEntity.name;
            if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                district = cityEntity.child.get(districtIndex).name;
            }
        }

        return provice + city + district;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be in place before ButterKnife.bind below looks the wheels up in it.
        setContentView(R.layout.dialog_city_selector);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the bottom edge at full width, with its height following the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        ButterKnife.bind(this);

        handler = new Handler();

        // Parse the bundled region data off the main thread, then fill the wheels on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IOException only prints a trace and leaves addressData null, which leads
                    // to the failure toast below. new String(bytes) decodes with the platform
                    // default charset.
                    byte[] bytes = StreamUtils.readAllBytes(getContext().getAssets().open("city.json"));
                    Gson gson = new Gson();
                    addressData = gson.fromJson(new String(bytes), AddressData.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Both branches post to the handler, so the toast and all wheel updates happen on
                // the thread that created it.
                if (addressData != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Walks backwards so a removal never shifts an unvisited entry:
                            // removing index 3 of 5 moves index 4 down to 3, which was already
                            // checked.
                            for (int i = addressData.data.size() - 1; i >= 0; i --) {
                                AddressData.ChildEntity provinceEntity = addressData.data.get(i);
                                if (excludedIds.contains(provinceEntity.id)) {
                                    addressData.data.remove(i);
                                }
                            }

                            for (int i = 0; i < addressData.data.size(); i ++) {
                                AddressData.ChildEntity provinceEntity = addressData.data.get(i);
                                provinceNames.add(provinceEntity.name);

                                // The listeners and onViewClick store entity names in these code
                                // fields, so this compares name to name. The last match wins, and
                                // no match keeps index 0.
                                if (provinceEntity.name.equals(addressInfo.provinceCode)) {
                                    provinceIndex = i;
                                }
                            }

                            // No provinces remain, so provinceIndex has no entry to point at;
                            // after the toast it returns with empty wheels and no listeners
                            // installed.
                            if (provinceNames.isEmpty()) {
                                CommonUtils.showToast(getContext(), "加载地区信息失败，请重试");
                                return;
                            }

                            // At the start, only the selected province's cities and that city's
                            // districts are listed; the listeners fill in other provinces on
                            // demand.
                            AddressData.ChildEntity provinceEntity = addressData.data.get(provinceIndex);
                            if (provinceEntity.child != null && !provinceEntity.child.isEmpty()) {
                                for (int i = 0; i < provinceEntity.child.size(); i++) {
                                    AddressData.ChildEntity cityEntity = provinceEntity.child.get(i);
                                    cityNames.add(cityEntity.name);

                                    if (cityEntity.name.equals(addressInfo.cityCode)) {
                                        cityIndex = i;
                                    }
                                }

                                // cityIndex is either 0 or a position found in this same non-empty
                                // list, so it is in range.
                                AddressData.ChildEntity cityEntity = provinceEntity.child.get(cityIndex);
                                if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                                    for (int i = 0; i < cityEntity.child.size(); i++) {
                                        AddressData.ChildEntity districtEntity = cityEntity.child.get(i);
                                        districtNames.add(districtEntity.name);

                                        if (districtEntity.name.equals(addressInfo.districtCode)) {
                                            districtIndex = i;
                                        }
                                    }
                                }
                            }

                            mProvinceWheel.setData(provinceNames);
                            if (!provinceNames.isEmpty()) {
                                mProvinceWheel.setDefault(provinceIndex);
                            }
                            // setDefault is called only for a non-empty list, because an empty
                            // wheel has no position to select.
                            mCityWheel.setData(cityNames);
                            if (!cityNames.isEmpty()) {
                                mCityWheel.setDefault(cityIndex);
                            }
                            mDistrictWheel.setData(districtNames);
                            if (!districtNames.isEmpty()) {
                                mDistrictWheel.setDefault(districtIndex);
                            }

                            // A change of province rebuilds the city list and moves the city and
                            // district to their first entries, or to empty strings when there are
                            // none. Those names are written into addressInfo. Selecting the
                            // current province again only stores the position.
                            mProvinceWheel.setOnSelectListener(new OnSelectListener() {
                                @Override
                                public final void onSelect(int position) {
                                    if (position != provinceIndex) {
                                        cityNames.clear();
                                        AddressData.ChildEntity provinceEntity = addressData.data.get(position);
                                        addressInfo.provinceCode = provinceEntity.name;
                                        if (provinceEntity.child != null && !provinceEntity.child.isEmpty()) {
                                            for (int i = 0; i < provinceEntity.child.size(); i++) {
                                                AddressData.ChildEntity cityEntity = provinceEntity.child.get(i);
                                                cityNames.add(cityEntity.name);
                                            }
                                        }
                                        // Cleared first so that a province without cities leaves
                                        // no stale city or district behind.
                                        addressInfo.cityCode = "";
                                        addressInfo.districtCode = "";

                                        mCityWheel.refreshData(cityNames);

                                        districtNames.clear();
                                        if (!cityNames.isEmpty()) {
                                            cityIndex = 0;
                                            mCityWheel.setDefault(cityIndex);
                                            AddressData.ChildEntity cityEntity = provinceEntity.child.get(cityIndex);
                                            addressInfo.cityCode = cityEntity.name;
                                            if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                                                addressInfo.districtCode = cityEntity.child.get(0).name;
                                                for (int i = 0; i < cityEntity.child.size(); i++) {
                                                    AddressData.ChildEntity districtEntity = cityEntity.child.get(i);
                                                    districtNames.add(districtEntity.name);
                                                }
                                            }
                                        }

                                        mDistrictWheel.refreshData(districtNames);
                                        // Reset even when the new list is empty, so it never
                                        // points past the end of a shorter new list.
                                        districtIndex = 0;
                                        if (!districtNames.isEmpty()) {
                                            mDistrictWheel.setDefault(districtIndex);
                                        }
                                    }
                                    // Stored after the comparison above, which needs the old value
                                    // to detect a change.
                                    provinceIndex = position;
                                }
                            });

                            // Reads the city from the province at provinceIndex, which the
                            // province listener keeps current. A new city moves the district to
                            // its first entry, or to an empty string when the city has none.
                            mCityWheel.setOnSelectListener(new OnSelectListener() {
                                @Override
                                public final void onSelect(int position) {
                                    if (position != cityIndex) {
                                        districtNames.clear();
                                        AddressData.ChildEntity cityEntity = addressData.data.get(provinceIndex).child.get(position);
                                        addressInfo.cityCode = cityEntity.name;
                                        addressInfo.districtCode = "";
                                        if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                                            addressInfo.districtCode = cityEntity.child.get(0).name;
                                            for (int i = 0; i < cityEntity.child.size(); i++) {
                                                AddressData.ChildEntity districtEntity = cityEntity.child.get(i);
                                                districtNames.add(districtEntity.name);
                                            }
                                        }

                                        mDistrictWheel.refreshData(districtNames);
                                        if (!districtNames.isEmpty()) {
                                            districtIndex = 0;
                                            mDistrictWheel.setDefault(districtIndex);
                                        }
                                    }
                                    // As with provinces, the position is stored only after the
                                    // change test has used the old value.
                                    cityIndex = position;
                                }
                            });

                            // Records the district position and name. districtCode is blanked
                            // first so it stays empty when the current city has no districts.
                            mDistrictWheel.setOnSelectListener(new OnSelectListener() {
                                @Override
                                public final void onSelect(int position) {
                                    districtIndex = position;
                                    addressInfo.districtCode = "";
                                    AddressData.ChildEntity provinceEntity = addressData.data.get(provinceIndex);
                                    if (provinceEntity.child != null && !provinceEntity.child.isEmpty()) {
                                        AddressData.ChildEntity cityEntity = provinceEntity.child.get(cityIndex);
                                        if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                                            AddressData.ChildEntity districtEntity = cityEntity.child.get(position);
                                            addressInfo.districtCode = districtEntity.name;
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(getContext(), "加载地区信息失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the names at the current indices into addressInfo; cityCode and districtCode are not
     * written when the selected entry has no children, so they keep what they held. It then marks
     * the dialog as confirmed and dismisses it.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClick(View v) {
        // Nothing to confirm before the region data has loaded, or after it failed to.
        if (addressData == null) {
            return;
        }
        AddressData.ChildEntity provinceEntity = addressData.data.get(provinceIndex);
        addressInfo.provinceCode = provinceEntity.name;
        if (provinceEntity.child != null && !provinceEntity.child.isEmpty()) {
            AddressData.ChildEntity cityEntity = provinceEntity.child.get(cityIndex);
            addressInfo.cityCode = cityEntity.name;
            if (cityEntity.child != null && !cityEntity.child.isEmpty()) {
                AddressData.ChildEntity districtEntity = cityEntity.child.get(districtIndex);
                addressInfo.districtCode = districtEntity.name;
            }
        }

        // Set before dismiss so a dismiss listener reading it sees 1.
        confirmed = 1;

        dismiss();
    }
}
