// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

import com.fasterxml.jackson.databind.JsonNode;
import lombok.Value;

@Value
public class TbNodeConfiguration {
    JsonNode data;
}
