/*
 * Declares an interface that extends BaseContract and adds no members of its own.
 */
package com.telrotro.ib;

import com.telrotro.kb.BaseContract;

public interface ContractExtension extends BaseContract{}
