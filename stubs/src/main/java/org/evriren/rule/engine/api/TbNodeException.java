// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.rule.engine.api;

public class TbNodeException extends Exception {
    public TbNodeException(Throwable cause) {
        super(cause);
    }
}
