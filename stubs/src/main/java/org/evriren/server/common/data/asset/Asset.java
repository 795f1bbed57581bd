// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.server.common.data.asset;

import lombok.Value;
import org.evriren.server.common.data.id.AssetId;

@Value
public class Asset {
    AssetId id;
    String name;
    String type;
}
