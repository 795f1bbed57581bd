/*
 * Holds the node's settings: entityId and attributeScope name metadata keys that are read per
 * message, serverAttributes lists the attribute keys to fetch, and outPutAttributes names the
 * metadata key that receives the result.
 */
package org.evriren.rule.engine.node.filter;

import java.util.Collection;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.evriren.rule.engine.api.NodeConfiguration;

@NoArgsConstructor
@Data
public class TbKeyFilterNodeConfiguration implements NodeConfiguration<TbKeyFilterNodeConfiguration> {
    private String entityId;

    private Collection<String> serverAttributes;
    private String attributeScope;
    private String outPutAttributes;

    @Override
    public TbKeyFilterNodeConfiguration defaultConfiguration() {
        TbKeyFilterNodeConfiguration configuration=new TbKeyFilterNodeConfiguration();
        configuration.setEntityId(null);
        configuration.setServerAttributes(null);
        configuration.setAttributeScope(null);
        // Only the output key gets a default; the other settings stay null until configured.
        configuration.setOutPutAttributes("outPutAttributes");
        return configuration;
    }
}
