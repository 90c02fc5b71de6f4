/*
 * Names the generic type List<GroupOrder> for Gson, which needs a TypeToken subclass to keep the
 * element type at runtime.
 */
package com.ralmelia.ipinbb.presenter;

import com.ralmelia.ipinbb.model.GroupOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupMemberListToken extends TypeToken<List<GroupOrder>> {
}
