// Stand-in for com.simba.lib.utils.DecryptUtils. It holds no decoder: getData opens the named
// asset, which the app does not ship, so it fails as a missing asset does, and an asset that
// does open is still refused.
package com.simba.lib.utils;

import android.content.res.AssetManager;

import java.io.IOException;

public final class DecryptUtils {
  public static String getData(AssetManager assets, String name) throws IOException {
    assets.open(name).close();
    throw new IOException("no decoder for asset " + name);
  }
}
