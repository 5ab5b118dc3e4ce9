// Stand-in for the host framework's service module.
package com.top_logic.basic.module;

public abstract class BasicRuntimeModule<M> {
}
