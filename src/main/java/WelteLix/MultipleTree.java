/*
 * Holds one candidate made of several expression trees, with one weight and one two-argument
 * combining function per tree, which the evaluator folds into a single value. Most accessors take
 * a tree index and pass the call on to that tree. createCopy gives crossover a separate candidate
 * to change, and cleanWeigth resets the weights before they are fitted again.
 */
package WelteLix;

import java.util.LinkedList;
import java.util.List;

import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.functions.SimpleTwoParameterFun;

import telroRix.Tree;

public class MultipleTree {
	
	
	/**
	 * Set once from the initial list size. addTree and removeTree do not change it, but
	 * iterateOverPrint and the crossover size limit use it.
	 */
	public int treeCount;
	public List<Tree> treeList;
	public List<Double> weigths;
	public List<SimpleTwoParameterFun> treeFunctions;

	public MultipleTree(List<Tree> roots, List<Double> weigths, List<SimpleTwoParameterFun> treeFunctions) {
		this.treeCount = roots.size();
		this.treeList = roots;
		this.weigths = weigths;
		this.treeFunctions = treeFunctions;
	}
	
	public MultipleTree(List<Tree> roots, List<SimpleTwoParameterFun> treeFunctions) {
		this.treeCount = roots.size();
		this.treeList = roots;
		this.treeFunctions = treeFunctions;
		// When no weights are given, each root gets weight 1, so the list has one entry per tree.
		this.weigths = new LinkedList<>();
		roots.forEach((i) -> weigths.add(1d));
	}
	
	public int getTreeCount() {
		return this.treeCount;
	}
	
	public void add(int tree, EquationMember element) {
		this.treeList.get(tree).add(element);
	}
	
	public void addTree(int i, Tree t) {
		// An insert is accepted while the list holds no more than treeCount trees. List.add shifts
		// the trees at index i and after it one place to the right.
		if (treeList.size() <= this.treeCount)
			this.treeList.add(i, t);
		else
			throw new ArrayIndexOutOfBoundsException("Prilis mnoho stromu.");
	}
	
	public Tree removeTree(int position) {
		if (position >= treeList.size())
			throw new ArrayIndexOutOfBoundsException("Prilis malo stromu.");
		else
			return treeList.remove(position);
	} 
	
	public Tree getTree(int position) {
		return this.treeList.get(position);
	}
	
	public int size(int tree) {
		return this.treeList.get(tree).size();
	}
	
	public int allSize() {
		int size = 0;
		for(Tree t : treeList) {
			size += t.size();
		}
		return size;
	}
	
	public Tree.Node getNode(int tree, int position) {
		return this.treeList.get(tree).getNode(position);
	}
	
	public List<List<EquationMember>> iterateOver() {
		List<List<EquationMember>> l = new LinkedList<>();
		this.treeList.forEach(t -> l.add(t.iterateOver()));
		return l;
	}
	
	public String iterateOverPrint() {
		String result = "";
		for(int i=0; i<treeCount; i++) {
			// The function printed after tree i belongs to tree i+1, so function 0 is never shown.
			// With weights [2, 1], the first line ends in " +" and the second line starts with
			// "1.0 * ".
			result += this.weigths.get(i) + " * " + treeList.get(i).iterateOverPrint();
			if(i + 1 < this.treeFunctions.size())
				result += " " + this.treeFunctions.get(i+1).getName() + "\n";
		}
		return result;
	}
	
	public MultipleTree createCopy() {
		List<Tree> l = new LinkedList<>();
		List<Double> w = new LinkedList<>();
		List<SimpleTwoParameterFun> tF = new LinkedList<>();
		// Each tree is copied through its own createCopy, and the weights are added again. The
		// copy and the original share the same function objects.
		this.treeList.forEach(t -> l.add(t.createCopy()));
		this.weigths.forEach(t -> w.add(t));
		this.treeFunctions.forEach(t -> tF.add(t));
	
		return new MultipleTree(l, w, tF);
	}
	
	public void cleanWeigth() {
		for(int i=0; i<this.weigths.size(); i++)
			this.weigths.set(i, 1d);
	}
	
	public void treeExchange(Tree tree, int position) {
		treeList.set(position, tree);
	}
	
	
	
}
