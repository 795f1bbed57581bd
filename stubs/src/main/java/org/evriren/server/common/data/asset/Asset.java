// Stand-in for the rule-engine host.
package org.evriren.server.common.data.asset;

import lombok.Value;
import org.evriren.server.common.data.id.AssetId;

@Value
public class Asset {
    AssetId id;
    String name;
    String type;
}
