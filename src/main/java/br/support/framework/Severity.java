/*
 * Four levels shared by message severities and field highlights (destaque).
 */
package br.support.framework;

public enum Severity {

    success,
    info,
    warn,
    error

}
