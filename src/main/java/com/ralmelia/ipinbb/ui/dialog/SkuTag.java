/*
 * Checkbox tag holding group and value indices; getKey gives the "propId:valueId" selection form.
 */
package com.ralmelia.ipinbb.ui.dialog;

import com.ralmelia.ipinbb.model.SkuInfo.PropEntity;
import com.ralmelia.ipinbb.model.SkuInfo.ValueEntity;

final class SkuTag {

	int groupIndex;
	int valueIndex;
	PropEntity prop;
	ValueEntity value;

	final String getKey() {
		return prop.propId + ":" + value.valueId;
	}
}
