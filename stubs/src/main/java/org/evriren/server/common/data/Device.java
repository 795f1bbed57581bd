// Stand-in for the rule-engine host.
package org.evriren.server.common.data;

import lombok.Value;
import org.evriren.server.common.data.id.DeviceId;

@Value
public class Device {
    DeviceId id;
    String name;
    String type;
}
