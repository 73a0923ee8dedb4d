/*
 * Builds indented text line by line and cleans up blank or untrimmed lines. Each add prefixes the
 * current margin in tabs, so margemInc and margemDec must bracket nested output.
 */
package br.support.comum;

import br.support.dev.GFile;
import br.support.exceptions.DevException;
import br.support.lambda.F1;
import br.support.strings.StringEmpty;
import br.support.strings.StringTrim;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.function.Predicate;

public class LstString extends Lst<String> {

  private static final long serialVersionUID = 1L;

  public LstString() {
    super();
  }
  
  public LstString(Collection<String> list) {
    super(list);
  }

  /**
   * Number of tabs prefixed by add, and it must stay zero or above.
   */
  private int margem = 0;

  public boolean add(String e) {
    return super.add("\t".repeat(margem) + e);
  }

  public LstString ad(String s) {
    add(s);
    return this;
  }

  public void margemInc() {
    margem++;
  }

  /**
   * Throws once the margin would go negative, after already decrementing it.
   */
  public void margemDec() {
    margem--;
    if (margem < 0) {
      throw DevException.build("margem < 0");
    }
  }

  public void add() {
    add("");
  }

  public LstString load(GFile file) {
    return load(file.getPath());
  }

  public LstString load(String filename) {
    return load(Paths.get(filename));
  }

  public LstString load(Path path) {
    load(path, s -> s);
    return this;
  }

  public LstString filter(Predicate<String> predicate) {
    return new LstString(super.filter(predicate));
  }

  /**
   * Moves lines into a fresh list and keeps a blank line only when the previous kept line is not
   * blank, so ["a", "", " ", "b"] becomes ["a", "", "b"].
   */
  public void removeDoubleWhites() {
    if (this.isEmpty()) {
      return;
    }
    LstString lst = new LstString();
    lst.add(this.remove(0));
    while (!this.isEmpty()) {
      String s = this.remove(0);
      if (s.trim().isEmpty()) {
        if (!lst.getLast().trim().isEmpty()) {
          lst.add(s);
        }
      } else {
        lst.add(s);
      }
    }
    this.addAll(lst);
  }

  /**
   * Each result passes through add again, so the current margin is prefixed on top of any existing
   * tabs.
   */
  public void replaceEach(F1<String, String> func) {
    Lst<String> lst = new Lst<>(this);
    this.clear();
    for (String s : lst) {
      add(func.call(s));
    }
  }

  public void removeFirstEmptys() {
    while (!this.isEmpty()) {
      if (StringEmpty.is(this.get(0))) {
        this.remove(0);
      } else {
        return;
      }
    }
  }

  /**
   * Removes every line that is null or blank after trimming.
   */
  public void removeEmptys() {
    this.removeIf(i -> StringTrim.plusNull(i) == null);
  }

  public void removeLastEmptys() {
    while (!this.isEmpty()) {
      if (StringEmpty.is(this.getLast())) {
        this.removeLast();
      } else {
        return;
      }
    }
  }

  /**
   * Trimming also strips the margin tabs, and blank lines are dropped. The new list has margin
   * zero, so no tabs are re-added.
   */
  public void trimPlus() {
    LstString lst = new LstString();
    for (String s : this) {
      s = StringTrim.plusNull(s);
      if (s != null) {
        lst.add(s);
      }
    }
    this.clear();
    this.addAll(lst);
  }

}
