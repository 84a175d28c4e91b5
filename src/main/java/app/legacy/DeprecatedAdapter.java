/*
 * Deprecated final Adapter subclass that adds no members of its own.
 */
package app.legacy;

import app.adapter.Adapter;

@Deprecated
public final class DeprecatedAdapter extends Adapter {
}
