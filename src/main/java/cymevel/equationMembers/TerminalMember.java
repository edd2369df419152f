/*
 * Base for leaf nodes: they consume no operands, so arity is zero.
 */
package cymevel.equationMembers;

public abstract class TerminalMember extends EquationMember {
    @Override
    public int getArity() {
        return 0;
    }
}
