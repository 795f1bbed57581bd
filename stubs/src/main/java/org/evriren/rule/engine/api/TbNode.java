// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

import org.evriren.server.common.msg.TbMsg;

public interface TbNode {
    void init(TbContext ctx, TbNodeConfiguration configuration) throws TbNodeException;

    void onMsg(TbContext ctx, TbMsg msg);

    void destroy();
}
