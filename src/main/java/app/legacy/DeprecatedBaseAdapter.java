/*
 * Deprecated final BaseAdapter subclass that adds no members of its own.
 */
package app.legacy;

import app.adapter.BaseAdapter;

@Deprecated
public final class DeprecatedBaseAdapter extends BaseAdapter {
}
