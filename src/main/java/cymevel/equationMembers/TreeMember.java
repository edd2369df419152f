/*
 * Leaf node that embeds a whole tree: compute runs every member of tree.iterateOver() in order
 * against the same stack, so the subtree's result lands there like any terminal's.
 */
package cymevel.equationMembers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import telroRix.Tree;

public class TreeMember extends TerminalMember{

    private final Tree tree;

    public TreeMember(Tree tree) {
        this.tree = tree;
    }

    @Override
    public TreeMember getCopy() {
        return new TreeMember(tree);
    }

    @Override
    public void compute(LinkedList<Double> parameters, Map<String, List<Double>> variables, int index) {
        List<EquationMember> equationMembers = tree.iterateOver();
        for(EquationMember equationMember : equationMembers){
            equationMember.compute(parameters,variables,index);
        }
    }

    @Override
    public String getName() {
        return tree.iterateOverPrint();
    }

}
