// Stand-in for the rule-engine host.
package org.evriren.server.common.msg;

import lombok.Value;
import org.evriren.server.common.data.id.EntityId;

@Value
public class TbMsg {
    EntityId originator;
    TbMsgMetaData metaData;
}
