<!DOCTYPE html>
<!-- Backend stand-in: today's matches page. -->
<html><head><meta charset="utf-8"><title>Today's matches</title></head>
<body><h1>Today's matches</h1>
<ul>
<li><a href="test.php?ch=1">18:00 Home A - Away B</a></li>
<li><a href="test.php?ch=2">20:00 Home C - Away D</a></li>
<li><a href="test.php?ch=3">22:00 Home E - Away F</a></li>
</ul></body></html>
